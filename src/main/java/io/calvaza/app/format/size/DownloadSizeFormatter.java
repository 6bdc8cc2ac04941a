package io.calvaza.app.format.size;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.ThemeSource;
import io.calvaza.app.ui.TextSpans;

/**
 * The download label: the size in readable units (e.g. "12 MB") put in the theme's download text
 * at "%s", or alone when the theme has no text.
 */
public final class DownloadSizeFormatter implements Converter<Long, String> {

    private final ThemeSource theme;
    private final Converter<Long, Object> sizeMapper;

    public DownloadSizeFormatter(ThemeSource theme, Converter<Long, Object> sizeMapper) {
        this.theme = theme;
        this.sizeMapper = sizeMapper;
    }

    @Override
    public String convert(Long bytes) {
        String size = String.valueOf(sizeMapper.convert(bytes));
        String text = theme.getText("template.mobile2.tours.start.button.download.text.content");
        return text == null ? size : TextSpans.fillPlaceholder(text, size).toString();
    }
}
