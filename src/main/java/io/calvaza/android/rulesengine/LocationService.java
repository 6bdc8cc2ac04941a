package io.calvaza.android.rulesengine;

/**
 * Receives the location requests of the js rules.
 */
public interface LocationService {

    void startGps();

    void startBeaconDetection();

    void setTour(String tourId);
}
