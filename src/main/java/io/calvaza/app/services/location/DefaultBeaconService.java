package io.calvaza.app.services.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.calvaza.android.sensors.beacon.mapper.BeaconMapper;
import io.calvaza.android.sensors.beacon.service.BeaconService;
import io.calvaza.app.factory.service.ServiceHolder;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.positioning.beacon.rules.BeaconNearbyReporter;

/**
 * Ranges beacons while started, through the scanner the device puts in ServiceHolder, and reports
 * the beacons in range to the rules (nearbyBeaconsChanged). Without a scanner nothing is ranged.
 */
public final class DefaultBeaconService extends Service {

    private BeaconService scanner;

    @Override
    public void onCreate() {
        super.onCreate();
        scanner = ServiceHolder.sharedService;
        if (scanner != null) {
            scanner.startRanging(new BeaconNearbyReporter(RulesHolder.getRules(), new BeaconMapper()));
        }
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.stopRanging();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
