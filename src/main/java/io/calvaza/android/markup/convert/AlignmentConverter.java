/*
 * Maps an Alignment to an Android Gravity bit mask, both through the static toGravity and through
 * convert, which casts its argument to Alignment and delegates to toGravity.
 */
package io.calvaza.android.markup.convert;

import android.view.Gravity;

import androidx.annotation.NonNull;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.model.Alignment;

public final class AlignmentConverter implements Converter {
    public static Integer toGravity(@NonNull Alignment alignment) {
        // A null alignment makes the switch throw NullPointerException before any case is chosen.
        switch (alignment) {
            case LEFT:
                return Gravity.CENTER_VERTICAL | Gravity.LEFT;
            case RIGHT:
                return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            case CENTER:
                return Gravity.CENTER;
            default:
                return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
    }

    @Override
    public final Object convert(Object value) {
        return toGravity((Alignment) value);
    }
}
