package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;

import io.calvaza.android.rulesengine.RulesPreferences;

/**
 * Writes the location requests of the rules (startGps, startBeaconDetection) into the screens
 * that get the current selection, the screens of a tour: the app runs the GPS and beacon services
 * while such a screen shows.
 */
public final class LocationActionHandler extends NoOpActionHandler {

    private final RulesPreferences preferences;

    public LocationActionHandler(RulesPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void putBundle(Intent intent, String medias) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", preferences.isGpsStarted());
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", preferences.isBeaconDetectionStarted());
    }
}
