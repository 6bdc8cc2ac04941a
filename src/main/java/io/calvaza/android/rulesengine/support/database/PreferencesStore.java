package io.calvaza.android.rulesengine.support.database;

import android.content.SharedPreferences;

import io.calvaza.android.rulesengine.RulesPreferences;

/**
 * Keeps the state of the rules in the shared preferences. Each change is applied at once.
 */
public final class PreferencesStore implements RulesPreferences {

    private static final String TOUR_ID = "rules-tour-id";
    private static final String GPS_STARTED = "rules-gps-started";
    private static final String BEACON_DETECTION_STARTED = "rules-beacon-detection-started";

    private final SharedPreferences preferences;

    private final SharedPreferences.Editor editor;

    public PreferencesStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public String tourId() {
        return preferences.getString(TOUR_ID, null);
    }

    /**
     * No rules action selects a POI or a media list: screens get them from the action's
     * parameters instead.
     */
    @Override
    public String poiId() {
        return null;
    }

    @Override
    public String mediaId() {
        return null;
    }

    @Override
    public void startGps() {
        editor.putBoolean(GPS_STARTED, true).apply();
    }

    @Override
    public boolean isGpsStarted() {
        return preferences.getBoolean(GPS_STARTED, false);
    }

    @Override
    public void startBeaconDetection() {
        editor.putBoolean(BEACON_DETECTION_STARTED, true).apply();
    }

    @Override
    public void setTour(String tourId) {
        editor.putString(TOUR_ID, tourId).apply();
    }
}
