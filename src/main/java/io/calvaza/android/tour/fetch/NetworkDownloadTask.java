/*
 * Downloads a url with OkHttp and replaces the target file with the response body. call runs
 * synchronously: on a successful status it deletes the old file and streams the body into a new
 * one. An error status or any IOException is returned wrapped through a_2.a(exception); a finished
 * copy returns a_2.a().
 */
package io.calvaza.android.tour.fetch;

import e.a_2;
import e.c.d_2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.FileUtils;

/**
 * Downloads a url into the target file.
 */
public final class NetworkDownloadTask implements d_2 {

    private final OkHttpClient client;
    private final String url;
    private final File target;

    public NetworkDownloadTask(final OkHttpClient client, final String url, final File target) {
        this.client = client;
        this.url = url;
        this.target = target;
    }

    @Override
    public final Object call() {
        try {
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response on every path, including the early error
            // return.
            try (Response response = client.newCall(request).execute()) {

            if (response.isSuccessful()) {
                // The existing file is deleted only after a successful status, so an error status
                // leaves it in place. openOutputStream creates any missing parent directories.
                FileUtils.deleteQuietly(target);
                try (OutputStream out = FileUtils.openOutputStream(target)) {
                    IOUtils.copy(response.body().byteStream(), out);
                }
            } else {
                // A non-success status becomes an IOException carrying the code and
                // message.
                IOException exception = new IOException("cannot update file from server. got " + response.code() + " " + response.message());
                return a_2.a(exception);
            }
            }
        } catch (IOException e) {
            // Catches failures of execute, of opening the file and of copying the body.
            return a_2.a(e);
        }
        return a_2.a();
    }
}
