/*
 * Reads the cursor's current row into a Poi publication built from the pid, title and subject
 * columns.
 */
package io.calvaza.app.mapping;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.data.model.Poi;

public final class PublicationCursorMapper implements Converter<Cursor, Poi> {

    @Override
    public Poi convert(Cursor cursor) {
        return toItem(cursor);
    }

    /**
     * Static so a row can be mapped without an instance. It does not move the cursor, so the
     * caller must position it first. Each column is passed through nullToEmpty.
     */
    public static Poi toItem(Cursor cursor) {
        Poi.PublicationBuilder builder = new Poi.PublicationBuilder();
        builder.id = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "pid"));
        builder.title = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "title"));
        builder.subject = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "subject"));
        return builder.build();
    }
}
