/*
 * Maps the cursor's current row to a CollectionRef holding the node id and the timestamp.
 */
package io.calvaza.android.continuum.local.mappers;

import android.database.Cursor;

import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.function.Converter;

/**
 * Reads only the current row. The projection must include node_id and timestamp.
 */
public final class LinkMapper implements Converter<Cursor, CollectionRef> {

    @Override
    public CollectionRef convert(Cursor cursor) {
        CollectionRef.Builder itemData = new CollectionRef.Builder();

        // A missing column gives index -1, and getString then fails.
        itemData.id = cursor.getString(cursor.getColumnIndex("node_id"));
        // SQL NULL reads as 0.
        itemData.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));

        return new CollectionRef(itemData);
    }
}
