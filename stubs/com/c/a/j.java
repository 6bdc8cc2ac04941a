// Stand-in for Picasso's shrunk com.squareup.picasso.Downloader: a(uri, networkPolicy) is load.
package com.c.a;

import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;

public interface j extends Downloader {

    a_2 a(Uri uri, int networkPolicy) throws IOException;

    @Override
    default Response load(Uri uri, int networkPolicy) throws IOException {
        return a(uri, networkPolicy);
    }

    /**
     * shutdown has an empty body here, so implementers of a cannot release resources through it.
     */
    @Override
    default void shutdown() {
    }

    /** Downloader.Response */
    class a_2 extends Downloader.Response {

        public a_2(InputStream stream, boolean loadedFromCache, long contentLength) {
            super(stream, loadedFromCache, contentLength);
        }
    }

    /** Downloader.ResponseException */
    class b_2 extends Downloader.ResponseException {

        public b_2(String message, int networkPolicy, int responseCode) {
            super(message, networkPolicy, responseCode);
        }
    }
}
