/*
 * Turns app foreground and background transitions into analytics events: each callback builds a
 * new event in category "system", with action app_goto_foreground or app_goto_background, and
 * hands it to the tracker.
 */
package io.calvaza.app.startup.lifecycle;

import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;

public final class AnalyticsForegroundObserver implements ForegroundObserver {

    private final StatisticsTracker tracker;

    public AnalyticsForegroundObserver(StatisticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onForeground() {
        this.tracker.track(new Event.EventBuilder()
          .category("system")
          .action("app_goto_foreground")
          .build());
    }

    @Override
    public final void onBackground() {
        this.tracker.track(new Event.EventBuilder()
          .category("system")
          .action("app_goto_background")
          .build());
    }
}
