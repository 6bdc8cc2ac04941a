/*
 * Keeps the parsed manifest in memory and derives service URLs from it. The constructor starts
 * from an empty object and loads the file once. load() can be called again to replace the
 * manifest, and a missing file leaves the previous one in place.
 */
package io.calvaza.android.loader;

import com.google.a.e_2;
import com.google.a.l;
import com.google.a.o;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.tour.error.TourException;
import io.calvaza.android.util.context.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class ManifestConfig {

    public ManifestConfig(final Supplier<File> manifestFileSupplier) {
        this.manifestFileSupplier = manifestFileSupplier;
        this.manifest = new l();

        load();
    }

    private final Supplier<File> manifestFileSupplier;

    public l manifest;

    public final String getUrlBase() {
        // The preference "system-content-url", read at each call, points the content server elsewhere.
        final String setting = AppContext.getPreferences().getString("system-content-url", null);
        if (setting != null)
            return setting;
        final l service = manifest.c("service");
        final o urlBase;

        if (service != null && (urlBase = service.b("urlbase")) != null)
            return urlBase.c();

        // Reached when no preference is set and the manifest lacks a service object or its
        // urlbase, including when the file never loaded.
        throw new TourException("cannot retrieve service.urlbase");
    }

    public final String resolveUrl(final String path) {
        final String baseUrl = getUrlBase();
        // Joins base and path with exactly one slash: "srv/" with "/x" gives "srv/x", "srv" with
        // "x" gives "srv/x", and "srv/" with "x" gives "srv/x".
        if (baseUrl.endsWith("/") && path.startsWith("/"))
            return baseUrl + path.substring(1);
        return (baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl : baseUrl + "/") + path;
    }

    public final void load() {
        try (final FileReader reader = new FileReader(manifestFileSupplier.get())) {
            manifest = new e_2().a(new com.google.a.d.a_2(reader), l.class);
        } catch (FileNotFoundException e) {
            // keep the current manifest when the file is missing
        } catch (IOException e) {
            // the manifest was read; a failure while closing the file is ignored
        }

    }
}
