/*
 * Turns the next row of a cursor into a RenderOptions. It reads three integer flags, a repetition
 * count and two values scaled down by 100 into a builder, then builds the result from it. Each
 * call consumes only one row, so repeated calls read successive rows.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.view.RenderOptions;

public final class AudioMapper implements Converter<Cursor, RenderOptions> {

    @Override
    public RenderOptions convert(Cursor data) {
        // A null cursor, or one with no further row, yields null rather than an empty object.
        if (data == null || !data.moveToNext()) {
            return null;
        }

        final RenderOptions.RenderOptionsBuilder builder = new RenderOptions.RenderOptionsBuilder();

        builder.antialias = readFlag(data, "loop");
        builder.fill = readFlag(data, "infinite");
        builder.stroke = readFlag(data, "stop_sound_on_exit");
        builder.order = data.getInt(data.getColumnIndex("repetition_count"));
        // Stored values are divided by 100, so a stored 75 becomes 0.75.
        builder.strokeWidth = readFloat(data, "min") / 100f;
        builder.opacity = readFloat(data, "max") / 100f;

        return new RenderOptions(builder);
    }

    private static boolean readFlag(final Cursor data, final String column){
        // A flag is true only when the stored integer is 0; a 1 or any other value gives false.
        return data.getInt(data.getColumnIndex(column)) == 0;
    }

    private static float readFloat(final Cursor data, final String column){
        return data.getFloat(data.getColumnIndex(column));
    }
}
