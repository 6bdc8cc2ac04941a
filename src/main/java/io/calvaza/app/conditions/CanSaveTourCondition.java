/*
 * Reports the expanded state from the stored boolean preference "global-can-save-tour", so an
 * unset preference counts as not expanded.
 */
package io.calvaza.app.conditions;

import io.calvaza.app.state.Expandable;
import io.calvaza.app.domain.repository.PreferenceStore;

public final class CanSaveTourCondition implements Expandable {

    private final PreferenceStore settings;

    @Override public boolean isExpanded() {
        return settings.getBoolean("global-can-save-tour", false);
    }

    public CanSaveTourCondition(PreferenceStore settings) {
        this.settings = settings;
    }

}
