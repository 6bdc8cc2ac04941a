/*
 * Parses a free-form style string such as "bold center rgb(0,0,0)" into a TextStyle. convert
 * strips each known keyword (bold, italic, uppercase and the lowercase alignment names) as it sets
 * the matching builder field, then hands whatever text is left to the injected color converter.
 * Empty input or an unparsable leftover is logged and yields null; if nothing is left, the color
 * stays unset.
 */
package io.calvaza.android.markup.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.Logger;
import io.calvaza.android.markup.model.Alignment;
import io.calvaza.android.markup.model.TextStyle;

public final class TextStyleConverter implements Converter {
    @NonNull
    private final Converter<String, Integer> colorConverter;
    private final Logger reporter;

    @Nullable
    @Override
    public final Object convert(Object input) {
        String value = (String) input;
        if (StringUtils.isEmpty(value)) {
            this.reporter.log("Not a valid text style: " + value);
            return null;
        }
        TextStyle.Builder builder = new TextStyle.Builder();
        // Keywords match as substrings, not whole words, and each replace removes every
        // occurrence.
        if (value.contains("bold")) {
            builder.bold = true;
            value = value.replace("bold", "");
        }
        if (value.contains("italic")) {
            builder.italic = true;
            value = value.replace("italic", "");
        }
        if (value.contains("uppercase")) {
            builder.uppercase = true;
            value = value.replace("uppercase", "");
        }
        // Each alignment name found is removed; if several appear, the last in declaration order
        // (LEFT, RIGHT, CENTER) wins.
        for (Alignment alignment : Alignment.values()) {
            String alignmentText = alignment.name().toLowerCase(Locale.ROOT);
            if (value.contains(alignmentText)) {
                builder.alignment = alignment;
                value = value.replace(alignmentText, "");
            }
        }
        // Whatever remains after removing the known keywords is read as a color.
        String colorText = value.trim();
        if (StringUtils.isNotEmpty(colorText)) {
            Integer color = this.colorConverter.convert(colorText);
            if (color == null) {
                this.reporter.log("Not a valid text style color: " + colorText);
                return null;
            }
            builder.color = color;
        }
        return builder.build();
    }

    public TextStyleConverter(@NonNull Converter<String, Integer> colorConverter, @NonNull Logger reporter) {
        this.colorConverter = colorConverter;
        this.reporter = reporter;
    }
}
