package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;

/**
 * Converts a {@link String} full file name or path into the extension.
 *
 */
public final class FileExtensionExtractor implements Converter<String, String> {

    @Override
    public String convert(String url) {
        if (url == null) return null;
        int index = url.lastIndexOf(".");
        // No dot or a trailing dot gives null. For example, "a.tar.gz" gives "gz".
        if (index < 0 || index >= url.length() - 1) return null;
        else return url.substring(index + 1);
    }

}
