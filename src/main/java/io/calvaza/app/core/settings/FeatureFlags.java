package io.calvaza.app.core.settings;

/**
 * Tells whether a feature named by its key is switched on.
 */
public interface FeatureFlags {

    boolean isEnabled(String key);
}
