/*
 * Fetches a URL with OkHttp and streams the response body into the file the converter picks for
 * that URL. An empty URL returns e.b_2.b() at once. The request runs in one callback and the write
 * in a second one chained through .c. Each callback returns its IOException wrapped by e.b_2.a
 * instead of throwing it. One download method serves both FileDownloader interfaces.
 */
package io.calvaza.app.source;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.app.download.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.apache.commons.io.IOUtils;

public final class HttpFileSource implements io.calvaza.android.kiosk.FileDownloader, FileDownloader {
    private final Converter<String, File> converter;
    private final OkHttpClient client;

    public HttpFileSource(OkHttpClient client, Converter<String, File> converter) {
        this.client = client;
        this.converter = converter;
    }

    @Override
    public final e.b_2<File> download(final String url) {
        if (StringUtils.isEmpty(url)) {
            return e.b_2.b();
        }
        return e.b_2.a(new e.c.d_2() {
            @Override
            public final Object call() {
                return fetch();
            }

            private e.b_2<Response> fetch() {
                try {
                    // execute() blocks until the response arrives. Network failures land in the
                    // catch below, while non-2xx responses still succeed here and are checked in
                    // writeFile.
                    return e.b_2.a(HttpFileSource.this.client.newCall(new Request.Builder().url(url).build())
                            .execute());
                } catch (IOException exception) {
                    return e.b_2.a(exception);
                }
            }
        }).c(new e.c.e_2() {
            @Override
            public final Object call(Object obj) {
                return writeFile((Response) obj);
            }

            private e.b_2<File> writeFile(Response response) {
                try {
                    // isSuccessful covers codes 200 to 299; a 404, for example, closes the
                    // response and becomes IOException "Unexpected HTTP status 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    File file = (File) HttpFileSource.this.converter.convert(url);
                    // Each download has an 8192-byte buffer of its own.
                    byte[] buffer = new byte[8192];
                    InputStream inputStream = response.body().byteStream();
                    try {
                        OutputStream outputStream = new FileOutputStream(file);
                        try {
                            while (true) {
                                // Reads up to 8192 bytes at a time until read returns -1 at the
                                // end of the stream; a 20000-byte body, for example, needs at
                                // least three reads before the -1.
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                outputStream.write(buffer, 0, read);
                            }
                        } finally {
                            // Both streams are closed, output first, even when the loop throws;
                            // errors while closing are ignored.
                            IOUtils.closeQuietly(outputStream);
                        }
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                    }
                    return e.b_2.a(file);
                } catch (IOException exception) {
                    return e.b_2.a(exception);
                }
            }
        }).b(e.h.a_2.b()).a(e.a.b.a_2.a());
    }
}
