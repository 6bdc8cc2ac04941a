package io.calvaza.android.continuum.local.mappers;

import android.database.Cursor;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.function.Converter;

/**
 * Reads only the current row, so the caller must position the cursor. A missing column gives index
 * -1 and the get call then fails.
 */
public final class CollectionMapper implements Converter<Cursor, CollectionData> {

    @Override
    public CollectionData convert(Cursor cursor) {
        CollectionData.Builder collectionData = new CollectionData.Builder();

        // The local _id is the name the sync steps and the DAO key on; the other columns cross over
        // as DownloadStep sends them (tag as id, title as description, description as tag).
        collectionData.id = getColumnString(cursor, "tag");
        collectionData.name = getColumnString(cursor, "_id");
        collectionData.description = getColumnString(cursor, "title");
        collectionData.tag = getColumnString(cursor, "description");
        // A SQL NULL timestamp reads as 0.
        collectionData.creationDate = cursor.getLong(cursor.getColumnIndex("timestamp"));

        return new CollectionData(collectionData);
    }

    private static String getColumnString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
