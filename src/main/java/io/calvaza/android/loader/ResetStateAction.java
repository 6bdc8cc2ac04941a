/*
 * Starts the settings download when SETTINGS is among the builder's steps, and otherwise returns
 * e.b_2.b() with no download. The manifest's settings.path is resolved to a URL by ManifestConfig
 * and handed with the builder's HTTP client and AppComponents.settingsTempFile to
 * FileFetchers.download.
 */
package io.calvaza.android.loader;

import com.google.a.l;
import com.google.a.o;

import io.calvaza.android.tour.error.TourException;
import io.calvaza.android.loader.files.FileFetchers;
import io.calvaza.android.loader.step.InitStep;

import okhttp3.OkHttpClient;

public final class ResetStateAction implements e.c.d_2 {
    final AppComponents.Builder builder;
    public ResetStateAction(AppComponents.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object call() {
        if (builder.steps.contains(InitStep.SETTINGS)) {
            // download the settings to the settings dir
            final ManifestConfig manifestConfig = AppComponents.manifestConfig;
            final l settings = manifestConfig.manifest.c("settings");
            final o settingsPath;

            // fetch settings url from config
            if (settings != null && (settingsPath = settings.b("path")) != null) {

                final OkHttpClient httpClient = builder.httpClient;

                return FileFetchers.download(
                        httpClient,
                        manifestConfig.resolveUrl(settingsPath.c()),
                        AppComponents.settingsTempFile
                )
                        // once fetched, publish step with settings flag
                        .b(e.b_2.a(InitStep.SETTINGS));
            } else {
                throw new TourException("cannot retrieve settings.path");
            }
        } else {
            return e.b_2.b();
        }
    }
}
