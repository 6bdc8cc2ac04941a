/*
 * Forwards each GPS fix to the rules engine as a location-changed event; provider status messages
 * are ignored.
 */
package io.calvaza.app.positioning.gps.rules;

import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.sensors.gps.listener.LocationListener;

import java.util.HashMap;

public final class GpsLocationReporter implements LocationListener {

	private final RulesEngine2 rulesEngine;

	public GpsLocationReporter(RulesEngine2 rulesEngine) {
		this.rulesEngine = rulesEngine;
	}

	@Override
	public void onLocation(double latitude, double longitude) {
		RulesEngine2 rulesEngine1 = this.rulesEngine;
		// A new map is built per fix, with the coordinates stored as strings under "latitude" and
		// "longitude"; for example, 48.85 becomes "48.85" through String.valueOf.
		HashMap<String, String> map = new HashMap<>();
		map.put("latitude", String.valueOf(latitude));
		map.put("longitude", String.valueOf(longitude));
		rulesEngine1.dispatch(new EventData(EventType.EVENT_GPS_LOCATION_CHANGED, map));
	}

	@Override
	public void onProviderStatus(String status) {

	}
}
