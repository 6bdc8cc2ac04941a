/*
 * Reloads the shared AppComponents.manifestConfig each time it is called.
 */
package io.calvaza.android.loader;

public final class ManifestInitAction implements e.c.a_2 {
    @Override
    public final void call() {
        AppComponents.manifestConfig.load();
    }
}
