// Stand-in for osmdroid's shrunk org.osmdroid.views.overlay.MapEventsOverlay: passes the map's taps and long
// presses to the receiver.
package org.d.h.a;

import org.osmdroid.views.overlay.MapEventsOverlay;

public final class e_2 extends MapEventsOverlay {

    public e_2(org.d.d.a_2 receiver) {
        super(receiver);
    }
}
