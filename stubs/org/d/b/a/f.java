// Stand-in for OSMBonusPack's KmlFolder (the KML root; OSMBonusPack isn't served): its placemarks become real
// osmdroid overlays, points as Markers and lines as Polylines, in one folder.
package org.d.b.a;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.d.h.a.g;
import org.d.h.b_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

public final class f {

    final List<Placemark> placemarks = new ArrayList<>();

    /**
     * buildOverlay(mapView, defaultStyle, styler, document): one overlay holding every placemark; lines take
     * their own style, else the document's shared one, else defaultStyle. No custom styler is supported.
     */
    public g a(b_2 mapView, Style defaultStyle, Object styler, d_2 document) {
        FolderOverlay folder = new FolderOverlay();
        for (Placemark placemark : placemarks) {
            Style style = placemark.style != null ? placemark.style : document.style(placemark.styleUrl);
            if (style == null) {
                style = defaultStyle;
            }
            for (int i = 0; i < placemark.geometries.size(); i++) {
                List<GeoPoint> points = placemark.geometries.get(i);
                if (placemark.isPoint.get(i)) {
                    Marker marker = new Marker(mapView);
                    marker.setPosition(points.get(0));
                    marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                    marker.setTitle(placemark.name);
                    marker.setSnippet(placemark.description);
                    folder.add(marker);
                } else {
                    Polyline line = new Polyline(mapView);
                    line.setPoints(points);
                    line.setTitle(placemark.name);
                    line.setSnippet(placemark.description);
                    if (style != null) {
                        line.setColor(style.color);
                        line.setWidth(style.width);
                    }
                    folder.add(line);
                }
            }
        }
        return new Layer(folder);
    }

    /** A LineStyle: colour (ARGB) and width in pixels, KML's defaults until set. */
    public static final class Style {
        int color = 0xffffffff;
        float width = 1f;
    }

    static final class Placemark {
        String name;
        String description;
        String styleUrl;
        Style style;
        final List<List<GeoPoint>> geometries = new ArrayList<>();
        final List<Boolean> isPoint = new ArrayList<>();

        void add(boolean point, List<GeoPoint> points) {
            if (!points.isEmpty()) {
                geometries.add(points);
                isPoint.add(point);
            }
        }
    }

    /** The folder as the shrunk overlay type the map takes. */
    private static final class Layer extends g {

        private final FolderOverlay folder;

        Layer(FolderOverlay folder) {
            this.folder = folder;
        }

        @Override
        public void a(Canvas canvas, b_2 mapView) {
            folder.draw(canvas, mapView, false);
        }

        @Override
        public boolean a(MotionEvent event, b_2 mapView) {
            return folder.onSingleTapConfirmed(event, mapView);
        }

        @Override
        public boolean b(MotionEvent event, b_2 mapView) {
            return folder.onLongPress(event, mapView);
        }

        @Override
        public void a(b_2 mapView) {
            folder.onDetach(mapView);
        }
    }
}
