package io.calvaza.android.markup.convert;

import androidx.annotation.NonNull;

import java.io.File;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.Logger;

public final class UriConverter implements Converter {
    private final Converter<String, String> assetNames;
    private final Supplier<File> cacheDir;
    private final Logger reporter;

    @Override
    public final Object convert(Object value) {
        String uri = (String) value;
        if (StringUtils.isNotEmpty(uri)) {
            // Uses everything after the last slash as the cache file name, so ".../a/b.png"
            // becomes b.png in the cache directory. URIs sharing that name map to the same path.
            if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file://")) {
                // Keeps only the last path segment, leading slash included.
                String fileName = uri.substring(uri.lastIndexOf("/"));
                return new File(this.cacheDir.get(), fileName).getAbsolutePath();
            }
            if (uri.startsWith("wzasset://")) {
                // Everything after the scheme is the asset id, which assetNames turns into a file
                // name under the cache directory.
                String assetId = uri.substring("wzasset://".length());
                return new File(this.cacheDir.get(), this.assetNames.convert(assetId)).getAbsolutePath();
            }
        }
        this.reporter.log("Not supported uri: " + uri);
        return null;
    }

    public UriConverter(@NonNull Supplier<File> cacheDir, @NonNull Converter<String, String> assetNames, @NonNull Logger reporter) {
        this.cacheDir = cacheDir;
        this.assetNames = assetNames;
        this.reporter = reporter;
    }
}
