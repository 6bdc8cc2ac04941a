package io.calvaza.app.source;

import android.net.Uri;

import io.calvaza.app.download.FileDownloader;

import java.io.File;

public final class FileUriSource implements FileDownloader {
    private final FileDownloader downloader;

    public FileUriSource(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final e.b_2<File> download(String url) {
        if (url.startsWith("file://")) {
            return e.b_2.a(new File(Uri.parse(url).getPath()));
        }
        return this.downloader.download(url);
    }
}
