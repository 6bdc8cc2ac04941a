package io.calvaza.app.tour.detail;

import e.c.b_2;

import io.calvaza.app.data.model.Poi;

import java.util.List;

public final class TourDetailConfig$1 implements b_2 {

    final TourDetailConfig config;

    public TourDetailConfig$1(TourDetailConfig config) {

        this.config = config;
    }

    /**
     * showPois is called even for an empty list. The cast is unchecked.
     */
    @Override
    public final void call(Object groups) {

        config.view.showPois((List<Poi>) groups);
    }
}
