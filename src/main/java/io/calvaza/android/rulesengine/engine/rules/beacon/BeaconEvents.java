/*
 * Turns the beacons in range into the event that tells the rules which beacons are nearby. The
 * whole list becomes one JSON array under "beacons".
 */
package io.calvaza.android.rulesengine.engine.rules.beacon;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.NearbyBeacon;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The beacons in range, as "beacons": [{identifier, distance}].
 */
public final class BeaconEvents {

    private BeaconEvents() {
    }

    /**
     * An empty list gives the literal [], so the rules still get an event when no beacon is in
     * range.
     */
    public static EventData fromBeacons(List<NearbyBeacon> beacons) {
        Map<String, String> params = new HashMap<>();
        // Gson serializes each NearbyBeacon by its fields in list order.
        params.put("beacons", EventParameters.literal(beacons));
        return new EventData(EventType.EVENT_NEARBY_BEACONS_CHANGED, params);
    }
}
