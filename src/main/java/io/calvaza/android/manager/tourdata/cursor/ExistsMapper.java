/*
 * Returns true only if the next row exists, has a column, and its first column holds the integer
 * 1; every other case, including a null cursor, gives false.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import io.calvaza.android.function.Converter;

public final class ExistsMapper implements Converter<Cursor, Boolean> {

    @Override
    public Boolean convert(Cursor data) {
        return data != null && data.moveToNext()
                && data.getColumnCount() > 0 && data.getInt(0) == 1;
    }
}
