// Stand-in for osmdroid's shrunk org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider; the device's
// location comes from the real provider.
package org.d.h.a.c;

import android.content.Context;
import android.location.Location;

import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;

/**
 * Each shrunk call goes straight to the matching method of the real GPS provider.
 */
public final class a_2 extends GpsMyLocationProvider implements c_2 {

    public a_2(Context context) {
        super(context);
    }

    @Override
    public boolean a(b_2 consumer) {
        return startLocationProvider(consumer);
    }

    @Override
    public void a() {
        stopLocationProvider();
    }

    @Override
    public Location b() {
        return getLastKnownLocation();
    }

    @Override
    public void c() {
        destroy();
    }
}
