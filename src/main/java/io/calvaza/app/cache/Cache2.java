/*
 * Declares a minimal key-value cache: store an item under a key, read it back, or empty it.
 */
package io.calvaza.app.cache;

public interface Cache2<K, V> {

    void clear();

    void put(K key, V item);

    V get(K key);

}
