package io.calvaza.android.sensors.beacon.service;

import io.calvaza.android.sensors.beacon.listener.BeaconListener;

/**
 * The device's beacon scanner: reports the beacons in range to the listener while ranging.
 */
public interface BeaconService {
    void startRanging(BeaconListener listener);

    void stopRanging();
}
