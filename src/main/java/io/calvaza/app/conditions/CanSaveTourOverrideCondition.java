/*
 * Passes the check when the incoming state is already true or the feature flag named by key is
 * enabled; the flag is read only when state is false.
 */
package io.calvaza.app.conditions;

import io.calvaza.android.manager.tourdata.download.network.ConnectionCheck;
import io.calvaza.app.core.settings.FeatureFlags;

public final class CanSaveTourOverrideCondition implements ConnectionCheck {

    private final FeatureFlags settings;

    @Override public boolean check(boolean state, String key) {
        return state || settings.isEnabled(key);
    }

    public CanSaveTourOverrideCondition(FeatureFlags settings) {
        this.settings = settings;
    }

}
