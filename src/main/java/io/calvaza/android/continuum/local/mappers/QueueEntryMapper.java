/*
 * Returns the first column of the cursor's current row as a String without moving the cursor, so
 * the caller must position the cursor first.
 */
package io.calvaza.android.continuum.local.mappers;

import android.database.Cursor;

import io.calvaza.android.function.Converter;

public final class QueueEntryMapper implements Converter<Cursor, String> {

    @Override
    public String convert(Cursor cursor) {
        return cursor.getString(0);
    }
}
