/*
 * Counts activities that have started but not yet stopped, and calls SyncService.start only when
 * that count leaves zero; moving between the app's activities keeps it above zero.
 */
package io.calvaza.android.continuum.local.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.calvaza.android.syncservice.SyncService;

/**
 * Starts a sync each time the app comes to the foreground, that is when its first activity
 * starts.
 */
public final class SyncLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value: 0 starts a sync and leaves 1, while any higher value
        // only increments.
        if (started++ == 0) {
            SyncService.start(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A missed stop would keep the count above zero and block later syncs.
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
