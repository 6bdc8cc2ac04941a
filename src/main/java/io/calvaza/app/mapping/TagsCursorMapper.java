/*
 * Reads the current cursor row into a TaggedPublication, taking the publication part through
 * PublicationCursorMapper and the tags column as a plain string.
 */
package io.calvaza.app.mapping;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.publication.TaggedPublication;

public final class TagsCursorMapper implements Converter<Cursor, TaggedPublication> {

    @Override
    public TaggedPublication convert(Cursor cursor) {
        return toTagItem(cursor);
    }

    private TaggedPublication toTagItem(Cursor cursor) {
        // A new PublicationCursorMapper is made per row. Both reads use the same row, and neither
        // moves the cursor.
        Converter<Cursor, Poi> converter = new PublicationCursorMapper();
        TaggedPublication.TaggedPublicationBuilder builder =
                new TaggedPublication.TaggedPublicationBuilder();
        builder.publication = converter.convert(cursor);
        builder.tags = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "tags"));
        return builder.build();
    }

}
