/*
 * Keeps string settings in SharedPreferences under keys built from a scope label and a name. Each
 * write is committed before setValue returns.
 */
package io.calvaza.android.manager.tourdata.repository.prefs;

import android.content.SharedPreferences;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.repository.SettingsStore;

public final class AssetMetadataStore implements SettingsStore {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public AssetMetadataStore(SharedPreferences preferences,
                                          SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public final String getValue(final Scope scope, final String name) {
        // Returns null when nothing has been stored under the built key.
        return preferences.getString(buildKey(scope, name), null);
    }

    @Override
    public final void setValue(final Scope scope, final String name, final String value) {
        editor.putString(buildKey(scope, name), value);
        editor.commit();
    }

    private static String buildKey(final Scope scope, final String name) {
        // For a scope labelled "tour" and the name "x", the key is "asset-metadata-md5-tour-x".
        return "asset-metadata-md5-" + scope.label + "-" + name;
    }
}
