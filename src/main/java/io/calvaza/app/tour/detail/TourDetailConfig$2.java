/*
 * Callback that fills the detail header with the emitted tour's title and subtitle, once the tour
 * has loaded.
 */
package io.calvaza.app.tour.detail;

import e.c.b_2;

import io.calvaza.app.core.model.Tour;

public final class TourDetailConfig$2 implements b_2 {

    final TourDetailConfig config;

    public TourDetailConfig$2(TourDetailConfig config) {

        this.config = config;
    }

    @Override
    public final void call(Object data) {

        final Tour tour = (Tour) data;
        config.view.setHeaderText(tour.title, tour.subtitle);
    }
}
