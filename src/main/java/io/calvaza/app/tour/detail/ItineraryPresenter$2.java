package io.calvaza.app.tour.detail;

import e.c.b_2;

import io.calvaza.app.core.model.Tour;

public final class ItineraryPresenter$2 implements b_2 {

    final ItineraryPresenter presenter;

    public ItineraryPresenter$2(ItineraryPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public final void call(Object data) {

        final Tour tour = (Tour) data;
        presenter.view.setHeaderTitle(tour.title, tour.description);

        // An "agenda" tour hides the bottom bar and shows the schedule on the POI cards.
        final boolean hasAgenda = tour.tags.contains("agenda");
        presenter.view.setBottomBarVisible(!hasAgenda);
        presenter.view.setFullscreen(hasAgenda);
    }
}
