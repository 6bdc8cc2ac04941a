/*
 * Records whether the app has run before as one boolean preference; isFirstLaunch stays true until
 * markLaunched stores true.
 */
package io.calvaza.app.repository;

import io.calvaza.app.domain.store.FirstLaunchStore;
import io.calvaza.app.domain.repository.PreferenceStore;

public final class PreferenceFirstLaunchStore implements FirstLaunchStore {
    private final PreferenceStore settings;

    public PreferenceFirstLaunchStore(PreferenceStore settings) {
        this.settings = settings;
    }

    @Override
    public boolean isFirstLaunch() {
        // An absent key reads as false, so a fresh install reports a first launch.
        return !settings.getBoolean("app-has-been-launched", false);
    }

    @Override
    public void markLaunched() {
        settings.putBoolean("app-has-been-launched", true);
    }
}
