package io.calvaza.android.statistics.sender.buffer;

/**
 * Keeps CSV lines until they are retrieved; retrieve hands them over and empties the store.
 */
public interface EventStore {

    void store(String events);

    String retrieve();
}
