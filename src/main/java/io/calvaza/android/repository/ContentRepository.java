package io.calvaza.android.repository;

import e.a_2;
import e.f_2;

import io.calvaza.android.collection.CollectionRef;

import java.util.List;

/**
 * Operations on the owner's remote collection, keyed by item id.
 */
public interface ContentRepository {
    f_2<List<CollectionRef>> loadCollections();

    f_2<Boolean> isItemInCollection(String itemId);

    a_2 addItem(String itemId);

    a_2 removeItem(String itemId);
}
