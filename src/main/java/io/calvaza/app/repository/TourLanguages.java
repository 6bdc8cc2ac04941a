/*
 * Reads the tour language list, which is stored as one comma-separated string under
 * kTourLanguages.
 */
package io.calvaza.app.repository;

import io.calvaza.app.domain.repository.PreferenceStore;

public final class TourLanguages {

    public PreferenceStore settings;

    public TourLanguages(PreferenceStore settings) {
        this.settings = settings;
    }

    public String[] getTourLanguages() {
        String languageString = settings.getString("kTourLanguages");

        if (languageString != null) {
            // Entries are not trimmed: a,b gives [a, b], but a, b keeps a leading space on the
            // second entry. When nothing is stored, the method returns null.
            return languageString.split(",");
        }

        return null;
    }
}
