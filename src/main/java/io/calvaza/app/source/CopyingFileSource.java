/*
 * Downloads through the wrapped downloader, then copies the result to the file the converter picks
 * for the URL and yields that copy, leaving the downloaded original where it is.
 */
package io.calvaza.app.source;

import io.calvaza.android.function.Converter;
import io.calvaza.app.download.FileDownloader;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

public final class CopyingFileSource implements FileDownloader {
    final Converter<String, File> converter;
    private final FileDownloader downloader;

    public CopyingFileSource(FileDownloader downloader, Converter<String, File> converter) {
        this.downloader = downloader;
        this.converter = converter;
    }

    @Override
    public final e.b_2<File> download(final String url) {
        return downloader.download(url).c(new e.c.e_2() {
            @Override
            public final Object call(Object obj) {
                return copy((File) obj);
            }

            private e.b_2<File> copy(File original) {
                try {
                    // The copy's path is computed from the URL, not from the downloaded file's
                    // path; a copy failure comes back through e.b_2.a rather than being thrown.
                    File copy = CopyingFileSource.this.converter.convert(url);
                    FileUtils.copyFile(original, copy);
                    return e.b_2.a(copy);
                } catch (IOException exception) {
                    return e.b_2.a(exception);
                }
            }
        });
    }
}
