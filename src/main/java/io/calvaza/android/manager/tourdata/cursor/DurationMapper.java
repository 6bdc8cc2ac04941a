/*
 * Reads the next cursor row into a Duration holding the text and unit columns. It returns null
 * when the cursor is null or has no further row.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.view.Duration;

public final class DurationMapper implements Converter<Cursor, Duration> {

    @Override
    public Duration convert(final Cursor data) {
        if (data == null || !data.moveToNext()) {
            return null;
        }

        final Duration.DurationBuilder builder = new Duration.DurationBuilder();

        builder.text = readString(data, "duration_text");
        builder.unit = readString(data, "duration_unit");

        return new Duration(builder);
    }

    /**
     * Resolves the column by name on each call and returns whatever string the cursor holds for
     * it.
     */
    private static String readString(final Cursor cursor, final String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
