package io.calvaza.app.source;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.download.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.apache.commons.io.FileUtils;

/**
 * Downloads an archive and unpacks its files into a folder derived from the archive's path.
 */
public final class ZipExtractingSource implements FileDownloader {
    final Converter<String, File> converter;
    private final FileDownloader downloader;

    public ZipExtractingSource(FileDownloader downloader, Converter<String, File> converter) {
        this.downloader = downloader;
        this.converter = converter;
    }

    @Override
    public final e.b_2<File> download(String url) {
        return downloader.download(url).c(new e.c.e_2() {
            @Override
            public final Object call(Object obj) {
                return extract((File) obj);
            }

            private e.b_2<File> extract(File zip) {
                try {
                    // The folder is chosen from the archive's absolute path, not from the url.
                    File target = converter.convert(ImageUrlResolver.resolve(zip.getAbsolutePath()));
                    FileUtils.forceMkdir(target);
                    ZipFile zipFile = new ZipFile(zip);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry next = entries.nextElement();
                        // Directory entries are skipped; each file entry is written under the
                        // target at its entry name.
                        if (!next.isDirectory()) {
                            File destination = new File(target, next.getName());
                            // entries pointing outside the target folder are skipped
                            if (!destination.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                                continue;
                            }
                            FileUtils.copyInputStreamToFile(zipFile.getInputStream(next), destination);
                        }
                    }
                    zipFile.close();
                    return e.b_2.a(target);
                } catch (IOException exception) {
                    // Any IOException, including one from an unreadable archive, is handed back in
                    // the result.
                    return e.b_2.a(exception);
                }
            }
        });
    }
}
