/*
 * Fills the gaps in a tracked event from a defaults supplier before passing it on to the next
 * tracker. Each call asks the supplier for a new default Event and copies all its fields into a
 * builder. It then overwrites each string field with the event's own value when that value is
 * non-empty, and the tags with the event's tags when they are not empty. The merged event is built
 * and handed to the next tracker.
 */
package io.calvaza.android.statistics.tracker;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;

public final class DefaultingTracker implements StatisticsTracker {

    private final StatisticsTracker next;

    private final Supplier<Event> eventProvider;

    public DefaultingTracker(StatisticsTracker next, Supplier<Event> eventProvider) {
        this.next = next;
        this.eventProvider = eventProvider;
    }

    @Override
    public void track(Event event) {
        StatisticsTracker tracker = next;

        // Defaults are fetched per event, so session, device identity and locale reflect the
        // moment of tracking.
        Event defaults = eventProvider.get();
        Event.EventBuilder builder = new Event.EventBuilder();
        builder.sdkVersion = defaults.sdkVersion;
        builder.sessionId = defaults.sessionId;
        builder.packageName = defaults.packageName;
        builder.versionName = defaults.versionName;
        builder.deviceId = defaults.deviceId;
        builder.deviceInfo = defaults.deviceInfo;
        builder.category = defaults.category;
        builder.label = defaults.label;
        builder.screenName = defaults.screenName;
        builder.action = defaults.action;
        builder.tags = defaults.tags;

        // values set on the tracked event take precedence over the defaults
        builder.sdkVersion = (StringUtils.isNotEmpty(event.sdkVersion))
            ? event.sdkVersion
            : builder.sdkVersion;

        builder.sessionId = (StringUtils.isNotEmpty(event.sessionId))
            ? event.sessionId
            : builder.sessionId;

        builder.packageName = (StringUtils.isNotEmpty(event.packageName))
            ? event.packageName
            : builder.packageName;

        builder.versionName = (StringUtils.isNotEmpty(event.versionName))
            ? event.versionName
            : builder.versionName;

        builder.deviceId = (StringUtils.isNotEmpty(event.deviceId))
            ? event.deviceId
            : builder.deviceId;

        builder.deviceInfo = (StringUtils.isNotEmpty(event.deviceInfo))
            ? event.deviceInfo
            : builder.deviceInfo;

        builder.category = (StringUtils.isNotEmpty(event.category))
            ? event.category
            : builder.category;

        builder.label = (StringUtils.isNotEmpty(event.label))
            ? event.label
            : builder.label;

        // For example, a screen event from ActivityTracker with screen name Main and action begin
        // keeps both, while category, label and all app and device fields come from the defaults.
        builder.screenName = (StringUtils.isNotEmpty(event.screenName))
            ? event.screenName
            : builder.screenName;

        builder.action = (StringUtils.isNotEmpty(event.action))
            ? event.action
            : builder.action;

        // Tags follow a different test from the strings: the event's tags win whenever the
        // collection is not empty, and event.tags must not be null here because isEmpty is called
        // on it.
        builder.tags = (!event.tags.isEmpty())
            ? event.tags
            : builder.tags;

        event = builder.build();
        tracker.track(event);
    }
}
