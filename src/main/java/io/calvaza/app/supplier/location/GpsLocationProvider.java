/*
 * Turns manually received coordinates into a GPS-provider Location, keeps the latest one for b(),
 * and forwards each one to the single registered listener.
 */
package io.calvaza.app.supplier.location;

import android.location.Location;
import android.location.LocationManager;

import io.calvaza.android.geo.location.manual.ManualLocationSource;

import org.d.h.a.c.b_2;

public final class GpsLocationProvider extends ManualLocationSource
        implements org.d.h.a.c.c_2 {

    private Location location;
    private b_2 listener;

    @Override
    public final void onCoordinatesReceived(double latitude, double longitude) {
        // A new Location replaces the previous one each time, so an object returned earlier by b()
        // is not changed afterwards.
        location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        // With no listener registered, the location is still stored and returned by b().
        if (listener != null) {
            listener.a(location);
        }
    }

    @Override
    public final boolean a(b_2 listener) {
        // Registering replaces any earlier listener, since only one is held; registration always
        // reports true.
        this.listener = listener;

        return true;
    }

    @Override
    public final void a() {
        this.listener = null;
    }

    @Override
    public final Location b() {
        return location;
    }

    @Override
    public final void c() {}
}
