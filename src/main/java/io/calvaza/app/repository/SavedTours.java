/*
 * Tracks which tours are saved as one boolean preference per tour id, with the key built by
 * keyFor.
 */
package io.calvaza.app.repository;

import io.calvaza.app.domain.repository.PreferenceStore;
import io.calvaza.app.domain.repository.SavedToursStore;

public final class SavedTours implements SavedToursStore {

    private final PreferenceStore settings;

    public SavedTours(PreferenceStore settings) {
        this.settings = settings;
    }

    @Override
    public void markSaved(String id) {
        settings.putBoolean(keyFor(id), true);
    }

    @Override
    public void clearSaved(String id) {
        // Stores false rather than removing the key; isSaved treats an absent key and false the
        // same way.
        settings.putBoolean(keyFor(id), false);
    }

    @Override
    public boolean isSaved(String id) {
        return settings.getBoolean(keyFor(id),  false);
    }

    private static String keyFor(String id) {
        // String.valueOf turns a null id into the text null, so every null id maps to the same
        // key.
        return "io.calvaza.app.KEY_SAVED_TOUR-".concat(String.valueOf(id));
    }
}
