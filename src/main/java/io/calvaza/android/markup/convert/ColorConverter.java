/*
 * Parses "rgb(r,g,b)" and "rgba(r,g,b,a)" strings into a packed ARGB Integer. convert casts its
 * argument to String and calls parseColor, which splits the text and passes the channels to
 * buildColor for range checks and packing; each failure is logged and returns null.
 */
package io.calvaza.android.markup.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.Logger;

public final class ColorConverter implements Converter {
    private final Logger reporter;

    private Integer parseColor(@Nullable String text) {
        if (StringUtils.isNotEmpty(text)) {
            try {
                // Splitting on parentheses and commas turns "rgba(10,20,30,0.5)" into rgba, 10,
                // 20, 30 and 0.5; split drops the trailing empty piece left after the closing
                // parenthesis.
                String[] element = text.split("(\\(|\\)|,)");
                if (element.length == 5 && element[0].equals("rgba")) {
                    // Alpha is given as a fraction, scaled by 255 and truncated, so 0.5 becomes
                    // 127.
                    return buildColor(text, (int) (Float.parseFloat(element[4].trim()) * 255.0f), Integer.parseInt(element[1].trim()), Integer.parseInt(element[2].trim()), Integer.parseInt(element[3].trim()));
                } else if (element.length == 4 && element[0].equals("rgb")) {
                    return buildColor(text, 255, Integer.parseInt(element[1].trim()), Integer.parseInt(element[2].trim()), Integer.parseInt(element[3].trim()));
                }
            } catch (NumberFormatException e) {
                this.reporter.log("Illegal color number format: " + text);
                return null;
            }
        }
        this.reporter.log("Not a valid color: " + text);
        return null;
    }

    private Integer buildColor(@NonNull String text, int alpha, int red, int green, int blue) {
        // An alpha above 1.0 fails this check once it has been scaled.
        if (alpha < 0 || alpha > 255 || red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
            this.reporter.log("color out of range: " + text);
            return null;
        }
        // Packs the channels as ARGB.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public ColorConverter(@NonNull Logger reporter) {
        this.reporter = reporter;
    }

    @Override
    public final Object convert(Object value) {
        return parseColor((String) value);
    }
}
