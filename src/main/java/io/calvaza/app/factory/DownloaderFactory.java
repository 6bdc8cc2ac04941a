package io.calvaza.app.factory;

import android.net.Uri;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.context.AppContext;

import java.io.File;

public final class DownloaderFactory {

    /**
     * The folder a downloaded archive is unpacked into: one per archive name, under the cache's
     * "html" folder.
     */
    public static Converter<String, File> getDownloader() {
        return new Converter<String, File>() {
            @Override
            public File convert(String archiveUrl) {
                return new File(new File(AppContext.getContext().getCacheDir(), "html"), Uri.parse(archiveUrl).getLastPathSegment());
            }
        };
    }
}
