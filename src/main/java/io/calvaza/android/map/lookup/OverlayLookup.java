package io.calvaza.android.map.lookup;

import io.calvaza.android.map.marker.Marker;

import java.util.Collection;
import java.util.List;

/**
 * Finds the overlay item drawn for a marker, and the marker of an item.
 */
public interface OverlayLookup<T> {

    void clear();

    void register(Marker marker, T item);

    /**
     * Null when the item was not registered.
     */
    Marker findMarker(T item);

    /**
     * Null when no marker has this id.
     */
    T lookupItem(String id);

    /**
     * The items of the known ids, in the order of the ids; unknown ids are skipped.
     */
    List<T> lookupItems(List<String> ids);

    Collection<T> items();
}
