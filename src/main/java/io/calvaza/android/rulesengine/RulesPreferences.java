package io.calvaza.android.rulesengine;

/**
 * The stored state of the rules: the current tour and the location requests.
 */
public interface RulesPreferences extends TourSource, LocationService {

    boolean isGpsStarted();

    boolean isBeaconDetectionStarted();
}
