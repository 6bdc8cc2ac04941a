package io.calvaza.app.source;

import android.content.res.AssetManager;

import io.calvaza.android.function.Converter;
import io.calvaza.app.download.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public final class AssetFileSource implements FileDownloader {
    final AssetManager assets;
    private final Converter<String, File> converter;
    private final FileDownloader fallback;

    public AssetFileSource(AssetManager assets, Converter<String, File> converter, FileDownloader fallback) {
        this.assets = assets;
        this.converter = converter;
        this.fallback = fallback;
    }

    @Override
    public final e.b_2<File> download(String url) {
        if (url == null || !url.startsWith("file:///android_asset/")) {
            return fallback.download(url);
        }
        // asset path relative to the "file:///android_asset/" prefix
        final String path = url.substring(22);
        final File destination = converter.convert(url);
        return e.b_2.a(new e.c.d_2() {
            @Override
            public final Object call() {
                return copyAsset();
            }

            private e.b_2<File> copyAsset() {
                try {
                    InputStream inputStream = AssetFileSource.this.assets.open(path);
                    try {
                        // Any existing file at the destination is deleted before writing, and a
                        // failure to delete it is ignored.
                        FileUtils.deleteQuietly(destination);
                        OutputStream outputStream = FileUtils.openOutputStream(destination);
                        try {
                            IOUtils.copy(inputStream, outputStream);
                        } finally {
                            outputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                    return e.b_2.a(destination);
                } catch (IOException exception) {
                    // Failures to open, copy or close return as a value from e.b_2.a and do not
                    // escape the callback.
                    return e.b_2.a(exception);
                }
            }
        }).b(e.h.a_2.b()).a(e.a.b.a_2.a());
    }
}
