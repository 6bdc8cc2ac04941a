// Stand-in for osmdroid's shrunk org.osmdroid.views.MapView; the map itself is the real one.
package org.d.h;

import android.content.Context;

import org.d.g.d_2;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class b_2 extends MapView {

    protected b_2(Context context, byte unused) {
        super(context);
    }

    /** getProjection(), as the shrunk Projection. */
    public c_2 getProjection_2() {
        return new c_2(getProjection());
    }

    @Override
    public org.d.a.a_2 getMapCenter() {
        IGeoPoint center = super.getMapCenter();
        return new d_2(center.getLatitude(), center.getLongitude());
    }
}
