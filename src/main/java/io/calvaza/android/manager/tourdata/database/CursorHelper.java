/*
 * Wraps a raw SQL string and its arguments into a DatabaseQuery that runs later against a
 * database. Also reads string columns from a Cursor by column name, either as one value or as a
 * comma-separated list.
 */
package io.calvaza.android.manager.tourdata.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.function.validation.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CursorHelper
{
    /**
     * The query runs only when query is called, with params bound to its placeholders.
     */
    public static DatabaseQuery rawQuery(final String query, final String[] params)
    {
        return new DatabaseQuery()
        {
            @Override
            public final Cursor query(final SQLiteDatabase db)
            {
                return db.rawQuery(query, params);
            }
        };
    }

    public static String getString(final Cursor cursor, final String column)
    {
        // The column index is looked up by name again on every call, so a caller reading many rows
        // repeats the lookup each time.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static List<String> getStringList(final Cursor cursor, final String column)
    {
        final String rawList = getString(cursor, column);
        if (StringUtils.isNotEmpty(rawList))
        {
            // The split is on commas only, with no trimming. For example, "a, b" gives "a" and "
            // b", and "a,b," gives just "a" and "b" because String.split drops trailing empty
            // strings. The list from Arrays.asList has a fixed size.
            return Arrays.asList(rawList.split(","));
        }
        // When the column holds nothing, an immutable empty list comes back rather than null.
        return Collections.emptyList();
    }

    public static String nullToEmpty(final String s)
    {
        return s == null ? "" : s;
    }

}
