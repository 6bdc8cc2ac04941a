/*
 * Declares reads and writes of string and boolean settings by key. Only the boolean read takes a
 * default value.
 */
package io.calvaza.app.domain.repository;

/**
 * Key/value settings that survive a restart.
 */
public interface PreferenceStore {

    String getString(String key);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean def);

    void putBoolean(String key, boolean value);

    void remove(String key);

    void delete(String key);
}
