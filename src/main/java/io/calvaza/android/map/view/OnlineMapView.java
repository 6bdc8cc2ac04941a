/*
 * Map view that draws tiles from the shared MapConfig.tileSourceProvider. Map repetition is turned
 * off and zoom is limited to the range 0 to 20.
 */
package io.calvaza.android.map.view;

import android.content.Context;

import io.calvaza.android.map.MapConfig;
import io.calvaza.android.map.R;

public final class OnlineMapView extends BaseMapView {

    public OnlineMapView(Context context) {
        super(context);
        setId(R.id.map_osm_online_view);

        /* set source to use online map tiles */
        setTileSource(MapConfig.tileSourceProvider);

        setVerticalMapRepetitionEnabled(false);
        setHorizontalMapRepetitionEnabled(false);

        setMinZoomLevel(0.0);
        setMaxZoomLevel(20.0);
    }

}
