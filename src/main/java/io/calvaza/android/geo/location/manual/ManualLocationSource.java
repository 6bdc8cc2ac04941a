package io.calvaza.android.geo.location.manual;

/**
 * A location source that is handed its coordinates instead of reading a device.
 */
public abstract class ManualLocationSource {

    public abstract void onCoordinatesReceived(double latitude, double longitude);
}
