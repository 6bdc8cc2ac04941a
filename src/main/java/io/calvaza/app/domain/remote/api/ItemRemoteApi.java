/*
 * Remote calls for an item's landmark detail by id and type, and an item from an ItemRequest.
 */
package io.calvaza.app.domain.remote.api;

import io.calvaza.app.domain.model.Item;
import io.calvaza.app.domain.model.ItemRequest;
import io.calvaza.app.domain.model.Landmark;

public interface ItemRemoteApi {
    e.b_2<Landmark> fetchItemDetail(String id, String type);

    e.b_2<Item> fetchItem(ItemRequest item);
}
