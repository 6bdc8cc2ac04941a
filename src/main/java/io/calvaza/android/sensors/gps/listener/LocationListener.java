package io.calvaza.android.sensors.gps.listener;

/**
 * Hears the positions that the GPS service keeps.
 */
public interface LocationListener {

    void onLocation(double latitude, double longitude);

    void onProviderStatus(String status);
}
