/*
 * Reads the first row of a metadata cursor into a Metadata object, copying one named column into
 * each builder field.
 */
package io.calvaza.app.mapping;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.core.model.Metadata;

public final class MetadataCursorMapper implements Converter<Cursor, Metadata> {

    @Override
    public Metadata convert(Cursor cursor) {
        // A closed cursor or one with no rows gives null. moveToFirst repositions the cursor, so
        // the first row is read even if the caller had moved past it.
        if (cursor.isClosed() || !cursor.moveToFirst()) {
            return null;
        }
        Metadata.MetadataBuilder metadataBuilder = new Metadata.MetadataBuilder();
        // Only the id is turned from null into an empty string, and every other field stays null
        // where its column is null.
        metadataBuilder.id = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "pid"));
        metadataBuilder.contributor = CursorHelper.getString(cursor, "contributor");
        metadataBuilder.creator = CursorHelper.getString(cursor, "creator");
        metadataBuilder.date = CursorHelper.getString(cursor, "date");
        metadataBuilder.description = CursorHelper.getString(cursor, "description");
        metadataBuilder.format = CursorHelper.getString(cursor, "format");
        metadataBuilder.publisher = CursorHelper.getString(cursor, "publisher");
        metadataBuilder.rights = CursorHelper.getString(cursor, "rights");
        metadataBuilder.source = CursorHelper.getString(cursor, "source");
        metadataBuilder.subject = CursorHelper.getString(cursor, "subject");
        metadataBuilder.title = CursorHelper.getString(cursor, "title");
        metadataBuilder.type = CursorHelper.getString(cursor, "type");
        metadataBuilder.identifier = CursorHelper.getString(cursor, "identifier");
        metadataBuilder.language = CursorHelper.getString(cursor, "language");
        metadataBuilder.author = CursorHelper.getString(cursor, "author");
        return metadataBuilder.build();
    }
}
