/*
 * Turns each batch of detected beacons into one rules-engine event. Every beacon becomes a
 * NearbyBeacon carrying the mapper's identifier and the measured distance, and the whole list is
 * dispatched together.
 */
package io.calvaza.app.positioning.beacon.rules;

import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.model.NearbyBeacon;
import io.calvaza.android.rulesengine.engine.rules.beacon.BeaconEvents;
import io.calvaza.android.sensors.beacon.listener.BeaconListener;
import io.calvaza.android.sensors.beacon.mapper.BeaconMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;

public final class BeaconNearbyReporter implements BeaconListener {
	private final RulesEngine2 rulesEngine;
	private final BeaconMapper beaconMapper;

	public BeaconNearbyReporter(RulesEngine2 rulesEngine, BeaconMapper beaconMapper) {
		this.rulesEngine = rulesEngine;
		this.beaconMapper = beaconMapper;
	}

	@Override
	public void onBeacons(Collection<Beacon> descriptors) {
		// An empty batch still dispatches an event, built from an empty list.
		List<NearbyBeacon> nearbyBeacons = new ArrayList<>();
		for (Beacon beacon : descriptors) {
			// The list follows the iteration order of the collection passed in.
			nearbyBeacons.add(NearbyBeacon.Builder.nearbyBeacon()
					.withIdentifier(beaconMapper.toIdentifier(beacon))
					.withDistance(beacon.getDistance())
					.build()
			);
		}
		rulesEngine.dispatch(BeaconEvents.fromBeacons(nearbyBeacons));
	}
}
