/*
 * Reads one integer from the first column of the next cursor row, returning 0 when the cursor is
 * null or has no further row.
 */
package io.calvaza.android.continuum.local.mappers;

import android.database.Cursor;

import io.calvaza.android.function.Converter;

public final class ItemMapper implements Converter<Cursor, Integer> {

    @Override
    public Integer convert(Cursor cursor) {
        if (cursor != null) {
            // moveToNext moves the cursor itself, so a fresh cursor yields its first row and a
            // second convert call reads the row after it.
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        }

        return 0;
    }
}
