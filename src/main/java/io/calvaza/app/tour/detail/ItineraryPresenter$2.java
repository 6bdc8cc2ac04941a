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
        presenter.view.showTitle(tour.title, tour.subtitle);

        // Exactly one of itinerary and agenda is visible, chosen by the "agenda" tag.
        final boolean hasAgenda = tour.tags.contains("agenda");
        presenter.view.setItineraryVisible(!hasAgenda);
        presenter.view.setAgendaVisible(hasAgenda);
    }
}
