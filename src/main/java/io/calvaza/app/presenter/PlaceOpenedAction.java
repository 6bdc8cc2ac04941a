package io.calvaza.app.presenter;

import io.calvaza.app.model.places.Place;

/**
 * Same behaviour as PlaceSelectedAction: the place goes straight to addItem.
 */
public final class PlaceOpenedAction implements e.c.b_2<Place> {

    final DetailPresenter presenter;

    public PlaceOpenedAction(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Place place) {
        presenter.view.addItem(place);
    }
}
