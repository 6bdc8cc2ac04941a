/*
 * Wraps another Dismissible so that the stored preference "test-hasNetwork-override" decides the
 * result when set, with the delegate's answer as the default.
 */
package io.calvaza.app.conditions;

import io.calvaza.app.state.Dismissible;
import io.calvaza.app.domain.repository.PreferenceStore;

public final class OverridableNetworkCondition implements Dismissible {

    private final Dismissible delegate;
    private final PreferenceStore settings;

    @Override public boolean isDismissible() {
        // The delegate is queried on every call, even when the preference is set, because its
        // result is evaluated as the default argument.
        return settings.getBoolean("test-hasNetwork-override", delegate.isDismissible());
    }

    public OverridableNetworkCondition(PreferenceStore settings, Dismissible delegate) {
        this.settings = settings;
        this.delegate = delegate;
    }

}
