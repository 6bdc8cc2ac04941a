package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.HtmlUtils;

/**
 * A title or subtitle as plain text, as the audio player labels its track.
 */
public final class TourConverter implements Converter<String, String> {

    @Override
    public String convert(String text) {
        return HtmlUtils.toPlainText(text);
    }
}
