// Stand-in for osmdroid's shrunk org.osmdroid.util.BoundingBox; fields a..d are its north, south, east, west.
package org.d.g;

import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;

/**
 * Fields a to d are copied once when the box is built, so a later set call on this box leaves them
 * unchanged.
 */
public final class a_2 extends BoundingBox {

    public final double a;
    public final double b;
    public final double c;
    public final double d;

    private a_2(BoundingBox box) {
        super(box.getLatNorth(), box.getLonEast(), box.getLatSouth(), box.getLonWest());
        a = box.getLatNorth();
        b = box.getLatSouth();
        c = box.getLonEast();
        d = box.getLonWest();
    }

    /** BoundingBox.fromGeoPoints(points). */
    public static a_2 a(List<? extends IGeoPoint> points) {
        return new a_2(BoundingBox.fromGeoPoints(points));
    }

    /** BoundingBox.getCenterLongitude(west, east). */
    public static double a(double west, double east) {
        return BoundingBox.getCenterLongitude(west, east);
    }
}
