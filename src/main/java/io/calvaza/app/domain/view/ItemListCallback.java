/*
 * View hooks for showing a list position and a list of items.
 */
package io.calvaza.app.domain.view;

import io.calvaza.app.domain.model.Item;

import java.util.List;

public interface ItemListCallback {
    void showPosition(int position);

    void showItems(List<Item> items);
}
