// Stand-in for the device's Bluetooth beacon scanner (a device, not present here): whoever plays
// the device puts one in ServiceHolder.sharedService and calls inRange with what it "hears".
package io.calvaza.stub.beacon;

import io.calvaza.android.sensors.beacon.listener.BeaconListener;
import io.calvaza.android.sensors.beacon.service.BeaconService;

import java.util.Arrays;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;

public final class BeaconRadio implements BeaconService {

    private BeaconListener listener;

    public BeaconRadio() {
        // the library's default curve, which its BeaconManager would install
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
    }

    @Override
    public void startRanging(BeaconListener listener) {
        this.listener = listener;
    }

    @Override
    public void stopRanging() {
        listener = null;
    }

    /** One ranging cycle: these beacons are in range (none while not ranging). */
    public void inRange(Beacon... beacons) {
        if (listener != null) {
            listener.onBeacons(Arrays.asList(beacons));
        }
    }
}
