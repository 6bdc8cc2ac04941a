package io.calvaza.android.map.kml.loader;

import android.content.res.AssetManager;
import android.net.Uri;

import e.c.d_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

import org.d.h.a.g;
import org.d.h.b_2;

/**
 * loads a Kml file as an observable that has already been processed
 */
public final class KmlLoader implements KmlSource {

    @Override
    public final e.b_2<g> load(final b_2 mapView, final String url) {

        return e.b_2.a(new d_2() {
            @Override
            public final Object call() {
                return this.loadSource();
            }

            private e.b_2<g> loadSource() {
                final org.d.b.a.d_2 reader = new org.d.b.a.d_2();
                if (url.startsWith("file://")) {
                    if (url.startsWith("file:///android_asset/")) {
                        AssetManager assets = mapView.getContext().getAssets();
                        InputStream stream = null;
                        try {
                            stream = assets.open(url.substring(22));
                            if (reader.a(stream, null)) {
                                return e.b_2.a(reader.a.a(mapView, null, null, reader));
                            }

                            return e.b_2.a(new IllegalArgumentException("Unable to load kml from asset "
                                    + reader));
                        } catch (IOException ioe) {
                            return e.b_2.a(ioe);
                        } finally {
                            // This runs on every return path; okhttp's closeQuietly ignores a null
                            // stream and swallows checked close errors.
                            Util.closeQuietly(stream);
                        }
                    }
                    final File file = new File(Uri.parse(url).getPath());
                    if (reader.a(file)) {
                        return e.b_2.a(reader.a.a(mapView, null, null, reader));
                    }

                    return e.b_2.a(new IllegalArgumentException("Unable to load kml from file "
                            + file));

                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (reader.c(url)) {
                        return e.b_2.a(reader.a.a(mapView, null, null, reader));
                    }

                    return e.b_2.a(new IllegalArgumentException("Unable to load kml from url " + url));
                }
                // Any other scheme ends here without an exception, including upper-case prefixes,
                // since startsWith is case-sensitive.
                return e.b_2.b();

            }

        }).b(e.h.a_2.b()).a(e.a.b.a_2.a());
    }
}
