/*
 * Backs the cache contract with a HashMap, and each call forwards to the map, so get returns null
 * for a key that was never put or was cleared.
 */
package io.calvaza.app.cache;

import java.util.HashMap;
import java.util.Map;

public final class MapCache<K, V> implements Cache2<K, V> {

    private final Map<K, V> map = new HashMap<>();

    @Override public void clear() {
        map.clear();
    }

    @Override public void put(K key, V item) {
        map.put(key, item);
    }

    @Override public V get(K key) {
        return map.get(key);
    }

}
