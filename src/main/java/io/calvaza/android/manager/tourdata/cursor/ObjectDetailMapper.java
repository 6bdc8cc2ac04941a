/*
 * Copies thirteen named text columns of the cursor's next row into an ObjectDetail, each into the
 * builder field of matching name. It returns null when the cursor is null or has no row left. Each
 * call consumes only one row, so repeated calls read successive rows.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.view.ObjectDetail;

public final class ObjectDetailMapper implements Converter<Cursor, ObjectDetail> {

    @Override
    public ObjectDetail convert(final Cursor data) {
        if (data == null || !data.moveToNext()) {
            return null;
        }

        final ObjectDetail.ObjectDetailBuilder builder = new ObjectDetail.ObjectDetailBuilder();

        builder.title = readString(data, "title");
        builder.type = readString(data, "type");
        builder.dateCreation = readString(data, "date_creation");
        builder.domain = readString(data, "domain");
        builder.subdomain = readString(data, "subdomain");
        builder.dimensions = readString(data, "dimensions");
        builder.inventoryReference = readString(data, "inventory_reference");
        builder.acquisition = readString(data, "acquisition");
        builder.bibliography = readString(data, "bibliography");
        builder.graphicDescription = readString(data, "graphic_description");
        builder.historicDescription = readString(data, "historic_description");
        builder.societyDescription = readString(data, "society_description");
        builder.usageDescription = readString(data, "usage_description");

        return new ObjectDetail(builder);
    }

    /**
     * The column is looked up by name on every call; an absent column gives index -1, so each name
     * above is expected in the query result.
     */
    private static String readString(final Cursor cursor, final String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
