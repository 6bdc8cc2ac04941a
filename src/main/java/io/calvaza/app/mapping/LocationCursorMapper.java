/*
 * Reads the current cursor row into a MapSource. The map column gives its name, and a publication
 * built from pid, title and subject becomes its tileSource. The two coordinate columns fill the
 * zoom fields.
 */
package io.calvaza.app.mapping;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.model.map.MapSource;

public final class LocationCursorMapper implements Converter<Cursor, MapSource> {

    @Override
    public MapSource convert(Cursor cursor) {
        MapSource.Builder builder = new MapSource.Builder();
        builder.name = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "map"));

        Poi.PublicationBuilder publicationBuilder = new Poi.PublicationBuilder();
        publicationBuilder.id = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "pid"));
        publicationBuilder.title = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "title"));
        publicationBuilder.subject =
                CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "subject"));

        builder.tileSource = publicationBuilder.build();

        // As read here, minZoom takes the latitude column and maxZoom takes the longitude column.
        builder.minZoom = getDoubleColumn(cursor, "latitude");
        builder.maxZoom = getDoubleColumn(cursor, "longitude");
        return builder.build();
    }

    /**
     * Reads the double at the named column of the current row and does not move the cursor.
     */
    private static double getDoubleColumn(Cursor cursor, String columnName) {
        return cursor.getDouble(cursor.getColumnIndex(columnName));
    }
}
