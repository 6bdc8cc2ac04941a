/*
 * Reads and writes string settings addressed by a Scope together with a key.
 */
package io.calvaza.android.manager.tourdata.repository;

import io.calvaza.android.manager.tourdata.model.Scope;

public interface SettingsStore {
    String getValue(Scope scope, String key);
    void setValue(Scope scope, String key, String value);
}
