package io.calvaza.app.presenter;

import e.c.e_2;
import io.calvaza.app.domain.model.ItemRequest;

public final class ItemFetchFunc implements e_2 {
    final PagePresenter presenter;

    public ItemFetchFunc(PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object item) {
        // item must be an ItemRequest, or the cast throws ClassCastException.
        ItemRequest tourItem = (ItemRequest) item;
        return presenter.store.fetchItem(tourItem);
    }
}
