/*
 * Rebuilds notifications from a js_notification query cursor, reading the columns that
 * ContentValuesMapper writes plus the database-assigned _id. convert walks the cursor forward,
 * building one JsNotification per row through the model builders. The helper string looks up each
 * text column by name.
 */
package io.calvaza.android.rulesengine.support.mapping;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads every row of js_notification from the cursor.
 */
public final class CursorMapper implements Converter<Cursor, List<JsNotification>> {

    @Override
    public List<JsNotification> convert(Cursor cursor) {
        List<JsNotification> notifications = new ArrayList<>();
        // moveToNext starts from the cursor's current position, so rows already passed are skipped
        // and an empty cursor gives an empty list. The cursor is left after its last row and is
        // not closed here.
        while (cursor.moveToNext()) {
            // The context is rebuilt from its stored js key by setting the builder's public field
            // before build.
            NotificationContext.Builder context = new NotificationContext.Builder();
            context.context = string(cursor, "context");
            notifications.add(JsNotification.Builder.jsNotification()
                    .withId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                    .withType(NotificationType.fromJsKey(string(cursor, "type")))
                    .withContext(context.build())
                    .withParams(NotificationParams.Builder.notificationParams()
                            .withPoiId(string(cursor, "params_poi_id"))
                            .withRawParams(string(cursor, "params_raw"))
                            .build())
                    .withTourId(string(cursor, "params_tour_id"))
                    .withTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")))
                    .build());
        }
        return notifications;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so the query
     * must select every column read here.
     */
    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
