/*
 * Holds the state of a paged item screen: one ItemRequest per page, the index later passed to
 * showPosition, the view and the remote store. ItemFetchFunc uses the store to fetch a single
 * request, and PageLoadedAction shows the results and the index. The subscription starts as a
 * NoopSubscription.
 */
package io.calvaza.app.presenter;

import e.i_2;
import io.calvaza.app.domain.remote.api.ItemRemoteApi;
import io.calvaza.app.domain.model.ItemRequest;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.ItemListCallback;

import java.util.List;

public final class PagePresenter {
    public final List<ItemRequest> items;
    final int index;
    final ItemListCallback view;
    final ItemRemoteApi store;
    public i_2 subscription = new NoopSubscription();

    public PagePresenter(ItemListCallback view, ItemRemoteApi store,
                         List<ItemRequest> items, int index) {
        this.view = view;
        this.store = store;
        this.items = items;
        this.index = index;
    }
}
