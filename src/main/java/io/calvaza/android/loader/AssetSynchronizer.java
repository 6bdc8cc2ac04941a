package io.calvaza.android.loader;

import io.calvaza.android.loader.step.InitStep;

/**
 * Runs the loader chain that the application set up in AppComponents.initialization.
 */
public final class AssetSynchronizer {

    /**
     * The chain is read when called, and runs once per subscription through the given transformer.
     */
    public e.b_2<InitStep> sync(final e.b_2.c_2<InitStep, InitStep> transformer) {
        return AppComponents.initialization.a(transformer);
    }
}
