/*
 * Setting scopes, each carrying a lowercase text label; SettingsStore addresses values by scope.
 */
package io.calvaza.android.manager.tourdata.model;

public enum Scope {
    GLOBAL("global"),
    MAP("map");

    public final String label;

    Scope(String label) {
        this.label = label;
    }
}
