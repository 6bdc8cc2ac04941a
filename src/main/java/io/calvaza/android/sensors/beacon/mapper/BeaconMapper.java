package io.calvaza.android.sensors.beacon.mapper;

import org.altbeacon.beacon.Beacon;

/**
 * Names a beacon as the tour database does: "uuid:major:minor".
 */
public final class BeaconMapper {

    public String toIdentifier(Beacon beacon) {
        return beacon.getId1() + ":" + beacon.getId2() + ":" + beacon.getId3();
    }
}
