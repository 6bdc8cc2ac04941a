// Stand-in for osmdroid's shrunk org.osmdroid.views.overlay.mylocation.IMyLocationProvider: a(consumer) start,
// a() stop, b() last known location, c() destroy.
package org.d.h.a.c;

import android.location.Location;

import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

/**
 * The real IMyLocationProvider calls route to the shrunk members, and a consumer that is not a b_2
 * is wrapped.
 */
public interface c_2 extends IMyLocationProvider {

    boolean a(b_2 consumer);

    void a();

    Location b();

    void c();

    @Override
    default boolean startLocationProvider(IMyLocationConsumer consumer) {
        return a(consumer instanceof b_2 ? (b_2) consumer : location -> consumer.onLocationChanged(location, this));
    }

    @Override
    default void stopLocationProvider() {
        a();
    }

    @Override
    default Location getLastKnownLocation() {
        return b();
    }

    @Override
    default void destroy() {
        c();
    }
}
