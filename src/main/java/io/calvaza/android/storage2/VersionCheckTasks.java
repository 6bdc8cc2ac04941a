package io.calvaza.android.storage2;

import android.content.SharedPreferences;
import e.c.d_2;
import io.calvaza.android.callback.Callback;
import io.calvaza.android.function.Supplier;

public final class VersionCheckTasks {

    // Stores the current app version and runs the callback when it is newer than the stored one.
    public static d_2 create(final Supplier<Integer> supplier,
                             final SharedPreferences preferences,
                             final Callback callback) {
        return new d_2() {
            @Override
            public Object call() {
                int appVersion = supplier.get();
                // When nothing is stored this is 0, so on a first run any positive version counts
                // as newer.
                int prevAppVersion = preferences.getInt("app-version", 0);

                // Equal or lower versions do nothing, so the callback fires once per upgrade. The
                // new version is recorded before the callback runs.
                if (appVersion > prevAppVersion) {
                    preferences.edit().putInt("app-version", appVersion).apply();
                    callback.invoke();
                }

                return e.a_2.a();
            }
        };
    }
}
