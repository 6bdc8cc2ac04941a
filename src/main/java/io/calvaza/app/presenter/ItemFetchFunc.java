package io.calvaza.app.presenter;

import e.c.e_2;
import io.calvaza.app.core.model.TourItem;

public final class ItemFetchFunc implements e_2 {
    final PagePresenter presenter;

    public ItemFetchFunc(PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object item) {
        // item must be a TourItem, or the cast throws ClassCastException.
        TourItem tourItem = (TourItem) item;
        return presenter.store.fetchItem(tourItem);
    }
}
