/*
 * Replaces every colon in a string with a hyphen, so "a:b" gives "a-b"; null input returns null.
 */
package io.calvaza.android.markup.convert;

import io.calvaza.android.function.Converter;

public final class ColonToHyphenConverter implements Converter {
    @Override
    public final Object convert(Object value) {
        String text = (String) value;
        if (text == null) {
            return null;
        }
        return text.replace(":", "-");
    }
}
