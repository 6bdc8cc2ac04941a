package io.calvaza.app.services.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import io.calvaza.android.location.filter.LocationFilter;
import io.calvaza.android.location.filter.TimedLocationFilter;
import io.calvaza.app.factory.service.ServiceHolder;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.positioning.gps.rules.GpsLocationReporter;

/**
 * Follows the device's GPS and network fixes while started. Each fix better than the last one
 * kept goes to the rules (gpsLocationChanged) and to the location provider of the maps.
 */
public final class DefaultGpsService extends Service implements LocationListener {

    private final LocationFilter filter = new TimedLocationFilter();
    private GpsLocationReporter reporter;
    private LocationManager locationManager;
    private Location bestLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        reporter = new GpsLocationReporter(RulesHolder.getRules());
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GpsLocationGuard only starts this service once the location permission is granted
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0f, this);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (filter.isBetterLocation(location, bestLocation)) {
            bestLocation = location;
            reporter.onLocation(location.getLatitude(), location.getLongitude());
            ServiceHolder.getService().onCoordinatesReceived(location.getLatitude(), location.getLongitude());
        }
    }
}
