/*
 * Turns a map layer into a Marker. The POI is read from the layer's source, and its id, title and
 * subject fill the marker's text. The source's zoom fields give the position, and
 * MarkerIconProvider supplies both icons from the POI id.
 */
package io.calvaza.app.mapping.marker;

import io.calvaza.android.function.Converter;
import io.calvaza.android.map.marker.Marker;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.icons.MarkerIconProvider;
import io.calvaza.app.model.map.MapLayer;
import io.calvaza.app.model.map.MapSource;

/**
 * The marker of a located POI.
 */
public final class MarkerConverter implements Converter<MapLayer, Marker> {

    private final MarkerIconProvider iconProvider;

    public MarkerConverter(MarkerIconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    @Override
    public Marker convert(MapLayer layer) {
        MapSource source = layer.source;
        Poi poi = source.tileSource;
        Marker.Builder builder = new Marker.Builder();
        builder.id = poi.id;
        builder.title = poi.title;
        // The marker description comes from the POI's subject, not from its description field.
        builder.description = poi.subject;
        // LocationCursorMapper keeps the latitude in minZoom and the longitude in maxZoom
        builder.latitude = source.minZoom;
        builder.longitude = source.maxZoom;
        builder.icon = iconProvider.getIcon(poi.id);
        builder.selectedIcon = iconProvider.getSelectedIcon(poi.id);
        return builder.build();
    }
}
