/*
 * Two hash maps kept in step: register writes to both and clear empties both. Together they give a
 * lookup from marker id to item and from an item back to its marker.
 */
package io.calvaza.android.map.lookup;

import io.calvaza.android.map.marker.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps items by marker id, in the order they were registered.
 */
public final class HashOverlayLookup<T> implements OverlayLookup<T> {

    /**
     * A LinkedHashMap keeps the order of first insertion. Registering an id again replaces its
     * item but keeps the old position in items().
     */
    private final Map<String, T> itemsById = new LinkedHashMap<>();
    /**
     * Keyed by the item itself, so T's equals and hashCode decide matches. Two equal items share
     * one entry, and the marker registered later wins.
     */
    private final Map<T, Marker> markersByItem = new HashMap<>();

    @Override
    public void clear() {
        itemsById.clear();
        markersByItem.clear();
    }

    @Override
    public void register(Marker marker, T item) {
        itemsById.put(marker.id, item);
        markersByItem.put(item, marker);
    }

    @Override
    public Marker findMarker(T item) {
        return markersByItem.get(item);
    }

    @Override
    public T lookupItem(String id) {
        return itemsById.get(id);
    }

    @Override
    public List<T> lookupItems(List<String> ids) {
        List<T> items = new ArrayList<>();
        // Walks the ids in order, so lookupItems(["b", "a"]) returns the item of b before the item
        // of a.
        for (String id : ids) {
            T item = itemsById.get(id);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public Collection<T> items() {
        // Returns the map's live values view rather than a copy, so later register or clear calls
        // show through it.
        return itemsById.values();
    }
}
