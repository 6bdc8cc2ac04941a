package io.calvaza.android.sensors.beacon.listener;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

/**
 * Receives the beacons in range after each ranging cycle.
 */
public interface BeaconListener {
    void onBeacons(Collection<Beacon> beacons);
}
