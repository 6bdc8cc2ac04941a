/*
 * Moves buffered events to the server: flush reads the batch from the store, posts it, and hands
 * it back to the store if the post fails.
 */
package io.calvaza.android.statistics.sender;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.statistics.sender.buffer.EventStore;
import io.calvaza.android.statistics.sender.http.EventPoster;

public final class EventFlusher implements EventSender {

    private final EventStore store;
    private final EventPoster poster;

    public EventFlusher(EventStore store, EventPoster poster) {
        this.store = store;
        this.poster = poster;
    }

    @Override
    public final boolean flush() {
        String events = this.store.retrieve();

        if (StringUtils.isEmpty(events)) {
            return false;
        }
        boolean flushed = this.poster.post2(events);
        if (!flushed) {
            this.store.store(events);
        }
        // True means there was a batch to send, whether or not the post succeeded; false only when
        // the store gave nothing.
        return true;
    }
}
