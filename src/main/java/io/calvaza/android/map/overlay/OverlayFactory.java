/*
 * Converts a Marker into an AnimatedMarker with the same id, title, description and
 * latitude/longitude position. It then sets a transparent ColorDrawable on the result and passes
 * h.a_2.BOTTOM_CENTER to it before returning it.
 */
package io.calvaza.android.map.overlay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import io.calvaza.android.function.Converter;
import io.calvaza.android.map.kml.overlay.AnimatedMarker;
import io.calvaza.android.map.marker.Marker;

import org.d.g.d_2;
import org.d.h.a.h;

public final class OverlayFactory implements Converter<Marker, AnimatedMarker>
{
    @Override
    public final AnimatedMarker convert(final Marker data)
    {
        // Id, title and description pass straight from the data; coordinates go latitude first.
        final AnimatedMarker marker = new AnimatedMarker(data.id, data.title, data.description, new d_2(data.latitude, data.longitude));
        marker.a(new ColorDrawable(Color.TRANSPARENT));
        marker.a(h.a_2.BOTTOM_CENTER);
        return marker;
    }
}
