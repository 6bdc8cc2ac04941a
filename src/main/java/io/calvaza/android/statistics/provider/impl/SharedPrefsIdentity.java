/*
 * Gives a device id that persists across runs. get reads it from shared preferences and, when it
 * is absent, stores a fresh random UUID under the same key and returns it.
 */
package io.calvaza.android.statistics.provider.impl;

import android.content.SharedPreferences;

import java.util.UUID;

import io.calvaza.android.statistics.provider.DeviceIdentity;

/**
 * A random device id, made on first use and kept in the preferences.
 */
public final class SharedPrefsIdentity implements DeviceIdentity {

    private static final String KEY = "device-id";

    private final SharedPreferences preferences;

    /**
     * The editor must belong to the same preferences, or later reads will not find the stored id.
     */
    private final SharedPreferences.Editor editor;

    public SharedPrefsIdentity(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public String get() {
        String id = preferences.getString(KEY, null);
        // A null from getString means nothing is stored under the key yet, which is the first use.
        if (id == null) {
            id = UUID.randomUUID().toString();
            editor.putString(KEY, id).apply();
        }
        return id;
    }
}
