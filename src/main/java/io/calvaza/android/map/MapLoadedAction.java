/*
 * A success callback for map loading. It hides the loading view, installs the loaded map into the
 * MapWrapperView, gives it the markers and KML from a MapContent, and then runs an optional hook.
 */
package io.calvaza.android.map;

import android.view.View;

import io.calvaza.android.map.marker.MapContent;
import io.calvaza.android.util.ViewUtils;

public final class MapLoadedAction implements e.c.b_2<CalvazaMap>
{
    final Runnable onLoaded;
    final MapWrapperView view;
    final MapContent content;

    public MapLoadedAction(final MapWrapperView view, final MapContent content, final Runnable onLoaded)
    {
        this.view = view;
        this.content = content;
        this.onLoaded = onLoaded;
    }

    @Override
    public final void call(final CalvazaMap map)
    {
        ViewUtils.setVisibility(view.loadingView, View.GONE);
        // The map is stored on the view before it is attached. From here on, the view's zoom and
        // locate buttons, which read mapView when clicked, reach this map.
        view.mapView = map;
        view.mapView.attachTo(view, view.mapWrapper);

        view.mapView.setMarkers(content.markers);
        view.mapView.setKml(content.kml);

        // onLoaded may be null. When present it runs last, after the markers and KML are set.
        if (onLoaded != null)
        {
            onLoaded.run();
        }
    }
}
