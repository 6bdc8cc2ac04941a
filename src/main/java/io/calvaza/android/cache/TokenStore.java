/*
 * Keeps two strings in SharedPreferences: getToken and setToken use the "token" key, and getUserId
 * and setUserId use the "refresh-token" key. Reads return null when nothing has been stored.
 */
package io.calvaza.android.cache;

import android.content.SharedPreferences;

import io.calvaza.android.storage.Session;

public final class TokenStore implements Session {

    private final SharedPreferences preferences;
    /**
     * Writes go through this editor and reads go through preferences, so both must belong to the
     * same preferences file for a read to see an earlier set.
     */
    private final SharedPreferences.Editor editor;

    public TokenStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public String getToken() {
        return preferences.getString("token", null);
    }

    @Override
    public String getUserId() {
        return preferences.getString("refresh-token", null);
    }

    @Override
    public void setToken(String newToken) {
        editor.putString("token", newToken);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getToken already sees newToken.
        editor.apply();
    }

    @Override
    public void setUserId(String newRefreshToken) {
        editor.putString("refresh-token", newRefreshToken);
        editor.apply();
    }
}
