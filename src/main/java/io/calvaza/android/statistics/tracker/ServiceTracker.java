/*
 * Decorates another tracker. Each event first goes to the wrapped tracker, then the given intent
 * is used to start the service that sends the stored events.
 */
package io.calvaza.android.statistics.tracker;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;

/**
 * Hands each event on, then starts the service that sends the stored events.
 */
public final class ServiceTracker implements StatisticsTracker {

    private final Context context;

    private final StatisticsTracker next;

    private final Intent intent;

    public ServiceTracker(Context context, StatisticsTracker next, Intent intent) {
        this.context = context;
        this.next = next;
        this.intent = intent;
    }

    @Override
    public void track(Event event) {
        // Delegating before starting the service puts the event in the next tracker before the
        // service runs.
        next.track(event);
        context.startService(intent);
    }
}
