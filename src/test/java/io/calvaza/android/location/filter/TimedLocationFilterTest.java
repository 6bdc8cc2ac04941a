/*
 * Checks TimedLocationFilter.isBetterLocation, which takes a candidate fix and the current one, or
 * null, and answers whether the candidate should replace it. The cases cover a less accurate
 * network fix against a GPS fix over time, and fixes that fall inside the current accuracy circle.
 */
package io.calvaza.android.location.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedLocationFilterTest {

    /**
     * Longitude is always 0, so the distance between two fixes comes from their latitude
     * difference alone.
     */
    private static Location fix(String provider, double lat, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(0);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    @Test
    public void networkReplacesGpsOnlyOnceTheGpsWindowHasPassed() {
        TimedLocationFilter filter = new TimedLocationFilter();
        Location gps = fix(LocationManager.GPS_PROVIDER, 0, 10, 100000);
        // Any fix beats having no current fix.
        assertTrue(filter.isBetterLocation(gps, null));
        // 0.001 degree is about 111 m: outside the GPS accuracy circle
        assertFalse(filter.isBetterLocation(fix(LocationManager.NETWORK_PROVIDER, 0.001, 500, 110000), gps));
        // The same fix is accepted once its timestamp is 40,001 ms after the GPS fix, where 10,000
        // ms after it was rejected.
        assertTrue(filter.isBetterLocation(fix(LocationManager.NETWORK_PROVIDER, 0.001, 500, 140001), gps));
    }

    @Test
    public void insideTheAccuracyCircleOnlyAMoreAccurateFixWins() {
        TimedLocationFilter filter = new TimedLocationFilter();
        Location current = fix(LocationManager.NETWORK_PROVIDER, 0, 100, 0);
        // 0.0001 degree is about 11 m, inside the 100 m circle, so only accuracy decides: 20 m
        // wins and 200 m loses.
        assertTrue(filter.isBetterLocation(fix(LocationManager.NETWORK_PROVIDER, 0.0001, 20, 1), current));
        assertFalse(filter.isBetterLocation(fix(LocationManager.NETWORK_PROVIDER, 0.0001, 200, 1), current));
    }
}
