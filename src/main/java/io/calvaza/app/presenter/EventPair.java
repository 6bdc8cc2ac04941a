/*
 * Pairs an event with the tagged publication that has the same id, as EventPresenter builds them
 * for display.
 */
package io.calvaza.app.presenter;

import io.calvaza.app.event.Event;
import io.calvaza.app.publication.TaggedPublication;

public final class EventPair {
    public final Event entry;
    public final TaggedPublication item;

    public EventPair(Event entry, TaggedPublication item) {
        this.entry = entry;
        this.item = item;
    }
}
