/*
 * Returns the cached file for a URL when there is one; otherwise it downloads the file and stores
 * the result in the cache under that URL.
 */
package io.calvaza.app.source;

import io.calvaza.app.cache.Cache2;
import io.calvaza.app.download.FileDownloader;

import java.io.File;

public final class CachingFileSource implements FileDownloader {
    final Cache2<String, File> cache;
    private final FileDownloader downloader;

    public CachingFileSource(Cache2<String, File> cache, FileDownloader downloader) {
        this.cache = cache;
        this.downloader = downloader;
    }

    @Override
    public final e.b_2<File> download(final String url) {
        File file = cache.get(url);
        if (file == null) {
            // Within this class the cache is filled only from this callback, so a failed download
            // stores nothing, and a null lookup always leads to a download.
            return downloader.download(url).a(new e.c.b_2() {
                @Override
                public final void call(Object obj) {
                    File file = (File) obj;
                    CachingFileSource.this.cache.put(url, file);
                }
            });
        }
        return e.b_2.a(file);
    }
}
