// Stand-in for osmdroid's shrunk org.osmdroid.views.overlay.mylocation.IMyLocationConsumer.
package org.d.h.a.c;

import android.location.Location;

import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

public interface b_2 extends IMyLocationConsumer {

    /** onLocationChanged(location) */
    void a(Location location);

    /**
     * Drops the provider that osmdroid passes with each location.
     */
    @Override
    default void onLocationChanged(Location location, IMyLocationProvider source) {
        a(location);
    }
}
