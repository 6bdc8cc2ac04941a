/*
 * Converts the current cursor row into a CollectionSummary: contribution_id becomes name, a
 * resolved uri becomes description, mime_type becomes tag and timestamp becomes the creation date.
 */
package io.calvaza.android.continuum.local.mappers;

import android.database.Cursor;

import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.function.Converter;

public final class FileMapper implements Converter<Cursor, CollectionSummary> {

    @Override
    public CollectionSummary convert(Cursor cursor) {
        String remoteUri = getColumnString(cursor, "uri");
        String localPath = getColumnString(cursor, "local_path");

        // Falls back to the local file when no remote uri is stored
        String uri;
        if (remoteUri == null) {
            uri = "file://" + localPath;
        } else {
            uri = remoteUri;
        }

        CollectionSummary.Builder contributionData = new CollectionSummary.Builder();

        contributionData.name = getColumnString(cursor, "contribution_id");
        contributionData.description = uri;
        contributionData.tag = getColumnString(cursor, "mime_type");
        contributionData.creationDate = cursor.getLong(cursor.getColumnIndex("timestamp"));

        return new CollectionSummary(contributionData);
    }

    private static String getColumnString(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for a column that is absent, so every name read here has to be
        // in the cursor's projection.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
