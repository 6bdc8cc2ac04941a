// Stand-in for osmdroid's shrunk org.osmdroid.views.overlay.OverlayItem.
package org.d.h.a;

import android.graphics.drawable.Drawable;

import org.osmdroid.views.overlay.OverlayItem;

/**
 * Hotspot places cross between a_2 and HotspotPlace by constant name, and null stays null.
 */
public class h extends OverlayItem {

    public h(String uid, String title, String snippet, org.d.a.a_2 point) {
        super(uid, title, snippet, point);
    }

    /** getPoint() */
    public final org.d.a.a_2 a() {
        return (org.d.a.a_2) getPoint();
    }

    /** getMarker(stateBitset) */
    public final Drawable a(int stateBitset) {
        return getMarker(stateBitset);
    }

    /** setMarker(marker) */
    public final void a(Drawable marker) {
        setMarker(marker);
    }

    /** setMarkerHotspot(place) */
    public final void a(a_2 place) {
        setMarkerHotspot(place == null ? null : HotspotPlace.valueOf(place.name()));
    }

    /** getMarkerHotspot() */
    public final a_2 b() {
        HotspotPlace place = getMarkerHotspot();
        return place == null ? null : a_2.valueOf(place.name());
    }

    /** setState(drawable, stateBitset) */
    public static void a(Drawable drawable, int stateBitset) {
        OverlayItem.setState(drawable, stateBitset);
    }

    /** OverlayItem.HotspotPlace */
    public enum a_2 {
        CENTER, BOTTOM_CENTER, TOP_CENTER, RIGHT_CENTER, LEFT_CENTER, UPPER_RIGHT_CORNER, LOWER_RIGHT_CORNER,
        UPPER_LEFT_CORNER, LOWER_LEFT_CORNER
    }
}
