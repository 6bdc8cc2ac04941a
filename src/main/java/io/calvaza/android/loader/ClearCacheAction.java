package io.calvaza.android.loader;

import io.calvaza.android.loader.files.FileFetchers;
import io.calvaza.android.loader.step.InitStep;

public final class ClearCacheAction implements e.c.d_2 {
    final AppComponents.Builder builder;
    public ClearCacheAction(AppComponents.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object call() {
        // Runs only when MANIFEST was requested; otherwise it returns e.b_2.b() without
        // downloading.
        if (builder.steps.contains(InitStep.MANIFEST)) {
            // download the manifest from the channel url to the manifest dir
            return FileFetchers.download(
                    builder.httpClient,
                    AppComponents.channelSupplier.get(),
                    AppComponents.manifestFile
            )
                    // once fetched, publish the manifest step
                    .b(e.b_2.a(InitStep.MANIFEST))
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
