package io.calvaza.android.cache.mapper;

import android.database.Cursor;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.function.Converter;

/**
 * Reads only the current row, so the caller must position the cursor. A missing column gives index
 * -1 and the get call then fails.
 */
public final class CollectionRowMapper implements Converter<Cursor, CollectionData> {

    @Override
    public CollectionData convert(Cursor cursor) {
        CollectionData.Builder collectionData = new CollectionData.Builder();

        collectionData.id = getColumnString(cursor, "_id");
        collectionData.name = getColumnString(cursor, "title");
        collectionData.description = getColumnString(cursor, "description");
        collectionData.tag = getColumnString(cursor, "tag");
        // A SQL NULL timestamp reads as 0.
        collectionData.creationDate = cursor.getLong(cursor.getColumnIndex("timestamp"));

        return new CollectionData(collectionData);
    }

    private static String getColumnString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
