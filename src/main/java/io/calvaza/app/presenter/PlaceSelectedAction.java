package io.calvaza.app.presenter;

import io.calvaza.app.model.places.Place;

/**
 * Behaves exactly like PlaceOpenedAction: both pass the place to addItem.
 */
public final class PlaceSelectedAction implements e.c.b_2<Place> {

    final DetailPresenter presenter;

    public PlaceSelectedAction(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Place place) {
        presenter.view.addItem(place);
    }
}
