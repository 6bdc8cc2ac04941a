package io.calvaza.app.data;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.HtmlUtils;

/**
 * Turns the rich text of a node into the plain text that searches match against.
 */
public final class QueryMapper implements Converter<String, String> {

    @Override
    public String convert(String text) {
        return HtmlUtils.toPlainText(text);
    }
}
