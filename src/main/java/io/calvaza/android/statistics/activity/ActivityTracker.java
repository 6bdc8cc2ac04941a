/*
 * Turns activity lifecycle callbacks into screen events. When an activity whose class carries a
 * TrackedScreen annotation with a non-empty name resumes, a "begin" event goes to the tracker
 * published by Analytics; when it pauses, an "end" event goes there. Activities implementing
 * ScreenTracked add their own tags, and the other lifecycle callbacks do nothing.
 */
package io.calvaza.android.statistics.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) {
        TrackedScreen annotation = activity.getClass().getAnnotation(TrackedScreen.class);
        if (isTracked(annotation)) {
            // Read at call time, so events can only be sent once Analytics.init has assigned the
            // tracker.
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "begin";
            builder.screenName = annotation.name();
            // Only action, screen name and tags are set here; DefaultingTracker fills in the
            // remaining fields.
            tracker.track(builder.tags(getTags(activity)).build());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TrackedScreen annotation = activity.getClass().getAnnotation(TrackedScreen.class);
        if (isTracked(annotation)) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "end";
            builder.screenName = annotation.name();
            tracker.track(builder.tags(getTags(activity)).build());
        }
    }

    /**
     * Activities that do not implement ScreenTracked yield null tags.
     */
    private static String[] getTags(Activity activity) {
        if (activity instanceof ScreenTracked) {
            ScreenTracked tracked = (ScreenTracked) activity;
            return tracked.tags();
        }

        return null;
    }

    /**
     * An annotation with an empty name counts as untracked, so both hooks skip it.
     */
    private static boolean isTracked(TrackedScreen annotation) {
        return annotation != null && StringUtils.isNotEmpty(annotation.name());
    }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
