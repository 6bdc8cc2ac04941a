/*
 * Periodically checks a list of EventPair entries and dispatches an "onIncomingEvent" rules-engine
 * event for the first entry whose start time passes two checks against the current UTC time. run()
 * first posts itself on the Handler for the next five-minute boundary, then drops the previous
 * check and subscribes a new one over the current items, including a TimeoutException path and the
 * SchedulerProvider scheduler transformer. update replaces the list, removes pending callbacks and
 * runs at once, so only one callback is queued at a time.
 */
package io.calvaza.app.views.notification;

import android.os.Handler;

import e.c.d_2;
import e.d.a.ac;
import e.d.e.k;
import e.f_2;
import e.i_2;

import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.app.presenter.EventPair;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.schedulers.SchedulerProvider;

import org.f.a.j;
import org.f.a.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NotificationScheduler implements Runnable {
    /**
     * 5 minutes = 300000 ms, used both as the period and as the alignment unit in scheduleNext.
     */
    private static final long REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5L); // check every 5 minutes.

    /**
     * Mutable and shared: update clears and refills it, and each check reads it inside call().
     */
    public final List<EventPair> items;

    final RulesEngine2 rulesEngine;

    private final Handler handler;
    /**
     * Starts as a no-op so the first run can unsubscribe unconditionally.
     */
    private i_2 subscription = new NoopSubscription();

    public NotificationScheduler(final Handler handler, final RulesEngine2 rulesEngine) {
        this.handler = handler;
        this.items = new ArrayList<>();
        this.rulesEngine = rulesEngine;
    }

    /**
     * Replaces the pending pairs and checks them now, then on every tick.
     */
    public final void update(final List<EventPair> events) {
        items.clear();
        items.addAll(events);
        // Removing pending callbacks before run stops an earlier post from firing alongside the
        // new one.
        cancel();
        run();
    }

    public final void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        // Posting before the check means the next tick is queued regardless of how the stream
        // completes.
        scheduleNext();
        // Only one check is active; the previous one is unsubscribed before the new one starts.
        subscription.unsubscribe();
        subscription = f_2.a(new d_2() {
            @Override
            public final Object call() {
                return k.a(items);
            }
        }).a(new ac(TimeUnit.SECONDS, e.b_2.a(f_2.a(new TimeoutException()).a), e.h.a_2.a()))
                .a(new SchedulerProvider().singleSchedulerTransformer()).a(k.a(Collections.<EventPair>emptyList()))
                .a(new e.c.b_2() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public final void call(Object o) {
                        final List<EventPair> eventPairs = (List<EventPair>) o;
                        final j now = j.a(org.f.a.e_2.a(), m.a("UTC"));
                        for (final EventPair eventPair : eventPairs) {
                            // startTime.d.d.d is tested against now.d.d first; entries with no
                            // start time or failing this test are skipped.
                            final boolean onDuration = eventPair.entry.startTime != null && eventPair.entry.startTime.d.d.d(now.d.d);
                            if (onDuration) {
                                // Accepted only when its comparison with now.a(-5L) is positive
                                // and with now.a(5L) is negative.
                                final boolean shouldHandle = eventPair.entry.startTime.d.e.a(now.a(-5L).d.e) > 0 && eventPair.entry.startTime.d.e.a(now.a(5L).d.e) < 0;
                                if (shouldHandle) {
                                    // The id is sent wrapped in double quotes, e.g. id 42 becomes
                                    // "42" including the quote characters.
                                    rulesEngine.dispatch(new EventData("onIncomingEvent", new HashMap<String, String>() {{
                                        put("id", "\"" + eventPair.entry.id + "\"");
                                    }}));
                                    // Returns after the first match, so at most one event is
                                    // dispatched per check.
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    public final void scheduleNext() {
        final long now = System.currentTimeMillis();
        // Aligns to epoch multiples of five minutes: if now % 300000 is 120000, the delay is
        // 180000 ms.
        handler.postDelayed(this, REFRESH_INTERVAL_MS - (now % REFRESH_INTERVAL_MS));
    }
}
