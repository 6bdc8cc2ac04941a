// Stand-in for osmdroid's shrunk org.osmdroid.api.IGeoPoint.
package org.d.a;

import org.osmdroid.api.IGeoPoint;

/**
 * a() reads latitude, b() longitude.
 */
public interface a_2 extends IGeoPoint {

    default double a() {
        return getLatitude();
    }

    default double b() {
        return getLongitude();
    }
}
