// Stand-in for osmdroid's shrunk org.osmdroid.views.Projection: wraps the map's real projection.
package org.d.h;

import android.graphics.Point;
import android.graphics.Rect;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.Projection;

public final class c_2 {

    /** The view's screen rectangle (getIntrinsicScreenRect). */
    public final Rect h;
    private final Projection projection;

    c_2(Projection projection) {
        this.projection = projection;
        this.h = projection.getIntrinsicScreenRect();
    }

    /** toPixels(point, out): the point's pixel position in the view. */
    public Point a(IGeoPoint point, Point out) {
        return projection.toPixels(point, out);
    }
}
