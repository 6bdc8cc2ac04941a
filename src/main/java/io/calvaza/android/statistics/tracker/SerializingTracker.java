/*
 * Records events by serializing each one with the given converter and handing the resulting line
 * to the event store, which keeps it until it is retrieved.
 */
package io.calvaza.android.statistics.tracker;

import io.calvaza.android.function.Converter;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.statistics.sender.buffer.EventStore;

/**
 * Turns each event into its line and stores it.
 */
public final class SerializingTracker implements StatisticsTracker {

    private final EventStore store;

    private final Converter<Event, String> serializer;

    public SerializingTracker(EventStore store, Converter<Event, String> serializer) {
        this.store = store;
        this.serializer = serializer;
    }

    @Override
    public void track(Event event) {
        // Runs on the caller's thread. If the serializer throws, nothing is stored.
        store.store(serializer.convert(event));
    }
}
