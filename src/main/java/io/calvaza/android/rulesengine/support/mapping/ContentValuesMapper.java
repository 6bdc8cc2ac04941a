/*
 * Flattens a rules notification into ContentValues keyed by the js_notification column names, one
 * put per column.
 */
package io.calvaza.android.rulesengine.support.mapping;

import android.content.ContentValues;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.model.JsNotification;

/**
 * A notification as a row of js_notification; the row id is left to the database.
 */
public final class ContentValuesMapper implements Converter<JsNotification, ContentValues> {

    @Override
    public ContentValues convert(JsNotification notification) {
        ContentValues values = new ContentValues();
        // A null type is stored as a null column. Context and params get no such check, so both
        // must be non-null.
        values.put("type", notification.getType() == null ? null : notification.getType().getJsKey());
        values.put("context", notification.getContext().getJsKey());
        values.put("params_poi_id", notification.getParams().getPoiId());
        values.put("params_raw", notification.getParams().getRawParams());
        // The tour id goes into params_tour_id, the column that CursorMapper reads it back from.
        values.put("params_tour_id", notification.getTourId());
        values.put("timestamp", notification.getTimestamp());
        return values;
    }
}
