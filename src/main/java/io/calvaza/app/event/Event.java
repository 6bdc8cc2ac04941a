/*
 * An immutable dated event built from EventBuilder, keeping only its id and its event start and
 * end.
 */
package io.calvaza.app.event;

import org.f.a.j;

/**
 * A dated event of a node (CALENDAR row).
 */
public final class Event {
    public final String id;
    public final j startTime;
    public final j endTime;

    /**
     * The builder's title and its publication start and end are not copied, so they are not kept
     * once build returns.
     */
    public Event(EventBuilder builder) {
        id = builder.id;
        startTime = builder.eventStart;
        endTime = builder.eventEnd;
    }

    public static final class EventBuilder {
        public String id;
        public String title;
        public j publicationStart;
        public j publicationEnd;
        public j eventStart;
        public j eventEnd;

        public Event build() {
            return new Event(this);
        }
    }
}
