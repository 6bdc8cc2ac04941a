/*
 * Starts the tour SQL download when TOURSQL is among the builder's steps, and otherwise returns
 * e.b_2.b() without any network use. The path is read from contents.toursql.path in the shared
 * manifest, resolved to a URL by ManifestConfig, and handed with the builder's HTTP client and
 * AppComponents.tourSqlTempFile to FileFetchers.download.
 */
package io.calvaza.android.loader;

import com.google.a.l;
import com.google.a.o;

import io.calvaza.android.tour.error.TourException;
import io.calvaza.android.loader.files.FileFetchers;
import io.calvaza.android.loader.step.InitStep;

import okhttp3.OkHttpClient;

public final class LoadIndexAction implements e.c.d_2 {
    final AppComponents.Builder builder;
    public LoadIndexAction(AppComponents.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object call() {
        if (builder.steps.contains(InitStep.TOURSQL)) {
            // download the toursql file to the tour dir

            // fetch tour url from config
            final OkHttpClient httpClient = builder.httpClient;
            final ManifestConfig manifestConfig = AppComponents.manifestConfig;

            final l contents = manifestConfig.manifest.c("contents");
            final l toursql;
            final o toursqlPath;

            // Each level is looked up only if the one above exists; any missing level, for example
            // a manifest with contents but no toursql, makes call throw TourException at once
            // instead of returning a stream.
            if (contents != null && (toursql = contents.c("toursql")) != null
                    && (toursqlPath = toursql.b("path")) != null) {

                return FileFetchers.download(
                        httpClient,
                        manifestConfig.resolveUrl(toursqlPath.c()),
                        AppComponents.tourSqlTempFile
                )
                        // once fetched, publish step with toursql flag
                        .b(e.b_2.a(InitStep.TOURSQL));
            } else {
                throw new TourException("cannot retrieve contents.toursql.path");
            }
        } else {
            return e.b_2.b();
        }
    }
}
