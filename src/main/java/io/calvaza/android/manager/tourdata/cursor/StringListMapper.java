/*
 * Collects the first column of each remaining row as trimmed strings, skipping nulls. It returns
 * an empty list for a null cursor.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import io.calvaza.android.function.Converter;

public final class StringListMapper implements Converter<Cursor, List<String>> {

    @Override
    public List<String> convert(final Cursor data) {
        final List<String> values = new ArrayList<>();

        // The loop also stops at a result with no columns, since column 0 would not exist.
        while (data != null && data.moveToNext() && data.getColumnCount() > 0) {
            final String value = data.getString(0);

            if (value != null) {
                values.add(value.trim());
            }
        }

        return values;
    }
}
