/*
 * Puts a loaded tour's title and subtitle into the header of the EventPresenter's view. It
 * receives the result of getItem in loadEvents.
 */
package io.calvaza.app.presenter;

import io.calvaza.app.core.model.Tour;

public final class TourSelectionAction implements e.c.b_2<Tour> {

    final EventPresenter presenter;

    public TourSelectionAction(EventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Tour tour) {
        presenter.view.setHeader(tour.title, tour.subtitle);
    }
}
