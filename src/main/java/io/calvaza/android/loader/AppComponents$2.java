package io.calvaza.android.loader;

import io.calvaza.android.tour.fetch.TourFileDownloader;
import io.calvaza.android.tour.source.TourStep;

public final class AppComponents$2 implements e.c.d_2 {
    final AppComponents.Builder builder;
    public AppComponents$2(AppComponents.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object call() {
        // Runs only when MANIFEST was requested; otherwise it returns e.b_2.b() without
        // downloading.
        if (builder.requestedTypes.contains(TourStep.MANIFEST)) {
            // download the manifest from the channel url to the manifest dir
            return TourFileDownloader.download(
                    builder.httpClient,
                    AppComponents.channelSupplier.get(),
                    AppComponents.manifestDirSupplier
            )
                    // once fetched, publish the manifest step
                    .b(e.b_2.a(TourStep.MANIFEST))
                    // reload the manifest config
                    .a((e.c.a_2) () -> {
                        // The manifest is reloaded so that manifestConfig reflects the downloaded
                        // file.
                        AppComponents.manifestConfig.load();
                    });
        } else {
            return e.b_2.b();
        }
    }
}
