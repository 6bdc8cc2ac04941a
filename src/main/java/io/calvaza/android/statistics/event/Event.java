/*
 * Holds one statistics event as public final fields copied from a mutable builder. Callers fill
 * the builder either through its public fields or through the chained setters for category,
 * action, label and tags, then call build. The constructor copies each reference once, so
 * reassigning a builder field after build does not change a built event.
 */
package io.calvaza.android.statistics.event;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One recorded event; the fields are the columns of its CSV line.
 */
public final class Event {

    public final String sdkVersion;
    public final String sessionId;
    public final String packageName;
    public final String versionName;
    public final String deviceId;
    public final String deviceInfo;
    public final String category;
    public final String label;
    public final String screenName;
    public final String action;
    public final List<String> tags;

    /**
     * Package-private, so only EventBuilder.build and other code in this package can create
     * events.
     */
    Event(EventBuilder builder) {
        this.sdkVersion = builder.sdkVersion;
        this.sessionId = builder.sessionId;
        this.packageName = builder.packageName;
        this.versionName = builder.versionName;
        this.deviceId = builder.deviceId;
        this.deviceInfo = builder.deviceInfo;
        this.category = builder.category;
        this.label = builder.label;
        this.screenName = builder.screenName;
        this.action = builder.action;
        // The list reference is shared with the builder, not copied.
        this.tags = builder.tags;
    }

    public static final class EventBuilder {

        /**
         * The session, app and device fields have no chained setter and are assigned directly.
         */
        public String sdkVersion;
        public String sessionId;
        public String packageName;
        public String versionName;
        public String deviceId;
        public String deviceInfo;
        public String category;
        public String label;
        public String screenName;
        public String action;
        /**
         * Starts as an empty immutable list, so an event built without calling tags carries an
         * empty list rather than null.
         */
        public List<String> tags = Collections.emptyList();

        public EventBuilder category(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder action(String action) {
            this.action = action;
            return this;
        }

        public EventBuilder label(String label) {
            this.label = label;
            return this;
        }

        /**
         * Null tags leave the list empty.
         */
        public EventBuilder tags(String... tags) {
            // Arrays.asList wraps the varargs array without copying, so the list is fixed-size.
            // tags("a", "b") gives [a, b], and tags() gives an empty list.
            this.tags = tags == null ? Collections.<String>emptyList() : Arrays.asList(tags);
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
