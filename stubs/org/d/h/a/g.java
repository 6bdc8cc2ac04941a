// Stand-in for osmdroid's shrunk org.osmdroid.views.overlay.Overlay: the real overlay calls reach the shrunk
// members a(Canvas, map) draw, a(event, map) single tap, b(event, map) long press, a(map) detach.
package org.d.h.a;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import org.d.h.b_2;
import org.osmdroid.api.IMapView;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public abstract class g extends Overlay {

    public void a(Canvas canvas, b_2 mapView) {
        super.draw(canvas, mapView, false);
    }

    public boolean a(MotionEvent event, b_2 mapView) {
        return super.onSingleTapConfirmed(event, mapView);
    }

    public boolean b(MotionEvent event, b_2 mapView) {
        return super.onLongPress(event, mapView);
    }

    public void a(b_2 mapView) {
        super.onDetach(mapView);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (!shadow) {
            a(canvas, (b_2) mapView);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        return a(event, (b_2) mapView);
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapView mapView) {
        return b(event, (b_2) mapView);
    }

    @Override
    public void onDetach(MapView mapView) {
        a((b_2) mapView);
    }

    /** Overlay.Snappable: a(x, y, point) is onSnapToItem. */
    public interface a_2 extends Overlay.Snappable {

        boolean a(int x, int y, Point snapPoint);

        @Override
        default boolean onSnapToItem(int x, int y, Point snapPoint, IMapView mapView) {
            return a(x, y, snapPoint);
        }
    }
}
