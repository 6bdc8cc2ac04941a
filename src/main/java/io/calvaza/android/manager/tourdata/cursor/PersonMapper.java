/*
 * Reads the cursor's next row into a TransformedAsset, copying ten text columns into builder
 * fields in a fixed column-to-field pairing. It returns null when the cursor is null or exhausted.
 * Unlike the other single-row mappers, it finishes with the builder's build method rather than a
 * constructor.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.view.TransformedAsset;

public final class PersonMapper implements Converter<Cursor, TransformedAsset> {

    @Override
    public TransformedAsset convert(final Cursor data) {
        if (data == null || !data.moveToNext()) {
            return null;
        }

        final TransformedAsset.TransformedAssetBuilder builder = new TransformedAsset.TransformedAssetBuilder();

        // Each field takes the column named on its own line; for example, path holds the function
        // column and version holds the biography column.
        builder.id = readString(data, "familyname");
        builder.pid = readString(data, "givenname");
        builder.usage = readString(data, "nationality");
        builder.language = readString(data, "gender");
        builder.path = readString(data, "function");
        builder.mimeType = readString(data, "dateOfBirth");
        builder.title = readString(data, "placeOfBirth");
        builder.description = readString(data, "dateOfDeath");
        builder.checksum = readString(data, "placeOfDeath");
        builder.version = readString(data, "biography");

        return builder.build();
    }

    private static String readString(final Cursor cursor, final String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
