package io.calvaza.android.statistics;

import io.calvaza.android.statistics.event.Event;

/**
 * Receives the events to record.
 */
public interface StatisticsTracker {

    void track(Event event);
}
