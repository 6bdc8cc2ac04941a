/*
 * Finds a file's MIME type: its path goes through ImageUrlResolver.resolve, then through the
 * extension converter, and the result is looked up in the Android MimeTypeMap.
 */
package io.calvaza.app.intent;

import android.webkit.MimeTypeMap;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.ImageUrlResolver;

import java.io.File;

public final class MimeTypeResolver implements Converter<File, String> {

    private final Converter<String, String> extensionMapper;
    private final MimeTypeMap mimeTypeMap;

    public MimeTypeResolver(Converter<String, String> extensionMapper, MimeTypeMap mimeTypeMap) {
        this.extensionMapper = extensionMapper;
        this.mimeTypeMap = mimeTypeMap;
    }

    @Override
    public String convert(File file) {
        // A null file gives null, as does an extension that MimeTypeMap does not know.
        if (file == null) return null;
        String name = file.getPath();
        name = ImageUrlResolver.resolve(name);
        name = extensionMapper.convert(name);
        return mimeTypeMap.getMimeTypeFromExtension(name);
    }
}
