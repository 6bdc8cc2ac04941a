/*
 * Builds a Picture from the cursor's current row, taking the identifier column as url and the
 * distance column as aspectRatio.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Picture;

public final class IdentifiedDistanceMapper implements Converter<Cursor, Picture> {

    @Override
    public Picture convert(final Cursor data) {
        // It neither moves the cursor nor checks it for null, so the caller positions the cursor
        // on a row first.
        final Picture.PictureBuilder builder = new Picture.PictureBuilder();

        builder.url = data.getString(data.getColumnIndex("identifier"));
        builder.aspectRatio = data.getFloat(data.getColumnIndex("distance"));

        return new Picture(builder);
    }
}
