// Stand-in for osmdroid's shrunk org.osmdroid.util.GeoPoint.
package org.d.g;

import android.location.Location;

import org.osmdroid.util.GeoPoint;

/**
 * A real GeoPoint that is also typed as a_2.
 */
public final class d_2 extends GeoPoint implements org.d.a.a_2 {

    public d_2(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public d_2(Location location) {
        super(location);
    }
}
