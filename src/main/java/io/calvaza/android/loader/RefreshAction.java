/*
 * Starts the asset definition download when ASSET_DEFINITION is among the builder's steps, and
 * otherwise returns e.b_2.b() with no download. The path is read from assets.path in the shared
 * manifest, resolved to a URL by ManifestConfig, and handed with the builder's HTTP client and
 * AppComponents.assetsDefinitionTempFile to FileFetchers.download.
 */
package io.calvaza.android.loader;

import com.google.a.l;
import com.google.a.o;

import io.calvaza.android.tour.error.TourException;
import io.calvaza.android.loader.files.FileFetchers;
import io.calvaza.android.loader.step.InitStep;

import okhttp3.OkHttpClient;

public final class RefreshAction implements e.c.d_2 {
    final AppComponents.Builder builder;
    public RefreshAction(AppComponents.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object call() {
        if (builder.steps.contains(InitStep.ASSET_DEFINITION)) {
            final ManifestConfig manifestConfig = AppComponents.manifestConfig;
            final OkHttpClient httpClient = builder.httpClient;
            final l assets = manifestConfig.manifest.c("assets");
            final o assetsPath;

            // A manifest without an assets object, or whose assets object has no path, makes call
            // throw TourException at once rather than returning a stream.
            if (assets != null && (assetsPath = assets.b("path")) != null) {

                // download the asset definition to the asset dir
                return FileFetchers.download(
                        httpClient,
                        manifestConfig.resolveUrl(assetsPath.c()),
                        AppComponents.assetsDefinitionTempFile
                )
                        // once fetched, publish step with assets definition flag
                        .b(e.b_2.a(InitStep.ASSET_DEFINITION));
            } else {
                throw new TourException("cannot retrieve assets.path");
            }
        } else {
            return e.b_2.b();
        }
    }
}
