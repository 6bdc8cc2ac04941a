package io.calvaza.app.modules;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.util.context.AppContext;

import java.io.File;

/**
 * The folder that holds the loaded content: files/guide-ui in the app's private files.
 */
public final class CacheDirSupplier implements Supplier<File> {
    @Override
    public File get() {
        return new File(AppContext.getContext().getFilesDir(), "guide-ui");
    }
}
