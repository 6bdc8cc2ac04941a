package io.calvaza.android.statistics.provider;

/**
 * Gives the id of this device.
 */
public interface DeviceIdentity {

    String get();
}
