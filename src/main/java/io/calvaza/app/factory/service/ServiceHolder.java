/*
 * Holds static service references. The GPS location provider is created on the first getService
 * call, and that same instance is returned afterwards.
 */
package io.calvaza.app.factory.service;

import io.calvaza.android.sensors.beacon.service.BeaconService;
import io.calvaza.app.supplier.location.GpsLocationProvider;

public final class ServiceHolder {

	private static GpsLocationProvider gpsProvider;

	public static BeaconService sharedService;

	public static GpsLocationProvider getService() {
		if (gpsProvider == null) {
			gpsProvider = new GpsLocationProvider();
		}
		return gpsProvider;
	}
}
