/*
 * Runs as a task that compares the supplied version with the one stored under "app-version", and
 * returns e.a_2.a() either way.
 */
package io.calvaza.android.loader.tasks;

import android.content.SharedPreferences;
import e.c.d_2;
import io.calvaza.android.loader.listener.LoaderListener;
import io.calvaza.android.function.Supplier;

// Stores the current app version and runs the callback when it is newer than the stored one.
public final class PreferenceSyncTask implements d_2 {

    private final Supplier<Integer> supplier;
    private final SharedPreferences preferences;
    private final LoaderListener callback;

    public PreferenceSyncTask(final Supplier<Integer> supplier,
                              final SharedPreferences preferences,
                              final LoaderListener callback) {
        this.supplier = supplier;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public Object call() {
        int appVersion = supplier.get();
        // 0 when nothing is stored yet, so on a first run any positive version counts as newer.
        int prevAppVersion = preferences.getInt("app-version", 0);

        if (appVersion > prevAppVersion) {
            // The version is stored before the callback runs, so a later call with the same
            // version does not run the callback again.
            preferences.edit().putInt("app-version", appVersion).apply();
            callback.invoke();
        }

        return e.a_2.a();
    }
}
