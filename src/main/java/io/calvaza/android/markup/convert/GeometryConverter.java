/*
 * Parses "HxW" text such as "2x3" into a Geometry whose height and width must each be 1 to 4.
 * convert casts its argument and calls parseGeometry; every rejected input is logged and returns
 * null instead of throwing.
 */
package io.calvaza.android.markup.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.Logger;
import io.calvaza.android.markup.model.Geometry;

public final class GeometryConverter implements Converter {
    private final Logger reporter;

    private Geometry parseGeometry(@Nullable String text) {
        try {
            if (StringUtils.isNotEmpty(text)) {
                int index = text.indexOf("x");
                // The first 'x' needs at least one character before and after it, so "x3" and "2x"
                // are rejected before any parsing.
                if (index <= 0 || index >= text.length() - 1) {
                    this.reporter.log("Not a valid geometry: " + text);
                    return null;
                }
                // The part before the first 'x' is the height, so "2x3" gives height 2 and width
                // 3; trailing text such as "2x3x" makes parseInt throw, which the catch below
                // handles.
                int height = Integer.parseInt(text.substring(0, index));
                int width = Integer.parseInt(text.substring(index + 1));
                if (height <= 0 || height > 4 || width <= 0 || width > 4) {
                    this.reporter.log("Geometry out of range: " + text);
                    return null;
                }
                Geometry.Builder builder = new Geometry.Builder();
                builder.height = height;
                builder.width = width;
                return builder.build();
            }
            this.reporter.log("Not a valid geometry: " + text);
            return null;
        } catch (NumberFormatException e) {
            this.reporter.log("Illegal geometry number format: " + text);
            return null;
        }
    }

    public GeometryConverter(@NonNull Logger reporter) {
        this.reporter = reporter;
    }

    @Override
    public final Object convert(Object value) {
        return parseGeometry((String) value);
    }
}
