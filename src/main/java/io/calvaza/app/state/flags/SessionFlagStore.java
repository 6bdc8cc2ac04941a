package io.calvaza.app.state.flags;

import io.calvaza.app.domain.repository.PreferenceStore;
import io.calvaza.app.startup.session.ForegroundState;

/**
 * Foreground state kept as a boolean preference under the given key; absent reads as background.
 */
public final class SessionFlagStore implements ForegroundState {

    private final PreferenceStore store;
    private final String key;

    public SessionFlagStore(PreferenceStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void enterForeground() {
        store.putBoolean(key, true);
    }

    @Override
    public void enterBackground() {
        store.putBoolean(key, false);
    }

    @Override
    public boolean isInForeground() {
        return store.getBoolean(key, false);
    }
}
