// Stand-in for osmdroid's shrunk org.osmdroid.util.TileSystem; hands on to the map's tile system.
package org.d.g;

import org.osmdroid.views.MapView;

public final class s {

    /** getX01FromLongitude: the longitude as a fraction of the map width. */
    public static double a(double longitude, boolean wrapEnabled) {
        return MapView.getTileSystem().getX01FromLongitude(longitude, wrapEnabled);
    }

    /** getY01FromLatitude: the latitude as a fraction of the map height, north at 0. */
    public static double b(double latitude, boolean wrapEnabled) {
        return MapView.getTileSystem().getY01FromLatitude(latitude, wrapEnabled);
    }
}
