/*
 * Backs PreferenceStore with Android SharedPreferences: reads go through the preferences object,
 * and every write or removal goes through the injected editor and is applied at once.
 */
package io.calvaza.app.repository;

import android.content.SharedPreferences;

import io.calvaza.app.domain.repository.PreferenceStore;

public final class SharedPreferencesStore implements PreferenceStore {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public SharedPreferencesStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public final String getString(String key) {
        // A missing key yields null rather than an empty string.
        return preferences.getString(key, null);
    }

    @Override
    public final void putString(String key, String value) {
        editor.putString(key, value);
        // apply() updates the in-memory values immediately and writes to disk in the background,
        // so no success or failure is reported to the caller.
        editor.apply();
    }

    @Override
    public final boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public final void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    @Override
    public final void delete(String key) {
        // Performs exactly the same removal as remove.
        editor.remove(key);
        editor.apply();
    }
}
