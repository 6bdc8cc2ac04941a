package io.calvaza.android.rulesengine;

/**
 * The stored state of the rules: the current tour and the location requests.
 */
public interface RulesPreferences extends TourSource, LocationService {

    /** Whether the rules have asked for the GPS. */
    boolean isGpsStarted();
}
