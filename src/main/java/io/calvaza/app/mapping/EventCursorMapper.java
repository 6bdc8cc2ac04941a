/*
 * Reads one event row from a cursor into an Event. The publication id and title are read directly,
 * and each of the four date columns is read through parseDate.
 */
package io.calvaza.app.mapping;

import android.database.Cursor;
import android.util.Log;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.event.Event;

public class EventCursorMapper implements Converter<Cursor, Event> {

    private static final String TAG = "e";

    @Override
    public Event convert(Cursor cursor) {
        // A cursor not yet positioned is moved to its first row, and if it has no rows the result
        // is null. A cursor already on a row is read where it stands.
        if (cursor.isBeforeFirst()) {
            if (!cursor.moveToFirst() && cursor.getCount() == 0) {
                return null;
            }
        }

        String publicationId = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "pid"));

        Event.EventBuilder builder = new Event.EventBuilder();
        builder.id = publicationId;
        builder.publicationStart = parseDate(cursor, "publication_start", publicationId);
        builder.publicationEnd = parseDate(cursor, "publication_end", publicationId);
        builder.eventStart = parseDate(cursor, "event_start", publicationId);
        builder.eventEnd = parseDate(cursor, "event_end", publicationId);
        builder.title = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "event_title"));

        return builder.build();
    }

    /**
     * Returns null for a null column, or when org.f.a.j.a throws org.f.a.b.f. The failure is
     * logged with the publication id and column name, so one bad value leaves the other fields
     * intact.
     */
    private static org.f.a.j parseDate(Cursor cursor, String columnName, String publicationId) {
        String dateTime = CursorHelper.getString(cursor, columnName);
        if (dateTime == null) return null;
        try {
            return org.f.a.j.a(dateTime);
        } catch (org.f.a.b.f e) {
            Log.e(TAG, "Failed parsing ISO-8601 for {" + publicationId + "," + columnName + "}");
        }
        return null;
    }
}
