/*
 * Walks every cursor row to find a main map source and to collect positioned markers, returning
 * both as a Pair. A row flagged as main produces a TileSource, and a later main row replaces an
 * earlier one. A row with a positive radius adds a GeoPoint, and the same row can do both. With no
 * main row the pair's first element is null; with a null cursor the marker list is empty.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.ArrayUtils;
import io.calvaza.android.manager.tourdata.model.GeoPoint;
import io.calvaza.android.manager.tourdata.model.SourceType;
import io.calvaza.android.manager.tourdata.model.TileSource;

public final class MapSourceListMapper implements Converter<Cursor, Pair<TileSource, List<GeoPoint>>> {

    @Override
    public Pair<TileSource, List<GeoPoint>> convert(final Cursor data) {
        final List<GeoPoint> markers = new ArrayList<>();

        TileSource mapOptions = null;

        while (data != null && data.moveToNext()) {
            final String mapSource = data.getString(data.getColumnIndex("map"));
            final boolean isMainMap = data.getShort(data.getColumnIndex("isMain")) == 1;

            // minZoom, maxZoom and markerZoom hold the latitude, longitude and radius columns
            // respectively.
            final double minZoom = data.getDouble(data.getColumnIndex("latitude"));
            final double maxZoom = data.getDouble(data.getColumnIndex("longitude"));
            final double markerZoom = data.getDouble(data.getColumnIndex("radius"));

            // Primitive doubles are boxed here and are never null, so only a null map column makes
            // the row skip.
            if (!ArrayUtils.allNonNull(maxZoom, minZoom, mapSource)) {
                continue;
            }

            if (isMainMap) {
                final String tileSourceId = mapSource;
                // Only the id "gmap" gives an ONLINE source; any other id is treated as MBTILES.
                final SourceType sourceType = !"gmap".equals(tileSourceId)
                        ? SourceType.MBTILES
                        : SourceType.ONLINE;

                final TileSource.TileSourceBuilder builder = new TileSource.TileSourceBuilder();

                // Only an MBTILES source keeps the id as its name; an ONLINE source gets a null
                // name.
                builder.name = sourceType == SourceType.MBTILES
                        ? tileSourceId
                        : null;
                builder.source = sourceType;
                builder.minZoom = minZoom;
                builder.maxZoom = maxZoom;

                mapOptions = new TileSource(builder);
            }

            // A radius of 0 or less adds no marker; a radius of 25 at 48.1, 11.5 adds a GeoPoint
            // with altitude 25.
            if (markerZoom > 0d) {
                final GeoPoint.GeoPointBuilder builder = new GeoPoint.GeoPointBuilder();

                builder.latitude = minZoom;
                builder.longitude = maxZoom;
                builder.altitude = markerZoom;

                markers.add(new GeoPoint(builder));
            }
        }

        return new Pair<>(mapOptions, markers);
    }
}
