// Stand-in for osmdroid's shrunk org.osmdroid.events.MapEventsReceiver: g() is the long-press call.
package org.d.d;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;

public interface a_2 extends MapEventsReceiver {

    boolean g();

    @Override
    default boolean longPressHelper(GeoPoint point) {
        return g();
    }

    @Override
    default boolean singleTapConfirmedHelper(GeoPoint point) {
        return false;
    }
}
