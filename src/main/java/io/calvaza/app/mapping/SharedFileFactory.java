package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;

import java.io.File;

/**
 * Converts a {@link String} mime type into a File object.
 * 
 *
 */
public final class SharedFileFactory implements Converter<String, File> {
    private final File directory;
    private final Converter<String, String> extensionMapper;

    public SharedFileFactory(File directory, Converter<String, String> extensionMapper) {
        this.directory = directory;
        this.extensionMapper = extensionMapper;
    }

    @Override
    public File convert(String mimeType) {
        // A null or empty extension falls back to data. The same MIME type always yields the same
        // path, such as shared.pdf in the directory, so a later share reuses the earlier file
        // name.
        String extension = extensionMapper.convert(mimeType);
        extension = StringUtils.isEmpty(extension) ? "data" : extension;
        return new File(directory, "shared." + extension);
    }

}
