/*
 * Returns the base folder from the path stored under "system-base-folder", or the folder given at
 * construction when no non-empty path is stored.
 */
package io.calvaza.app.supplier.system;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.app.domain.repository.PreferenceStore;

import java.io.File;

public final class BaseFolderSupplier implements Supplier<File> {

    private final PreferenceStore settings;
    private final File defaultFolder;

    public BaseFolderSupplier(PreferenceStore settings, File defaultFolder) {
        this.settings = settings;
        this.defaultFolder = defaultFolder;
    }

    @Override
    public final File get() {
        final String path = settings.getString("system-base-folder");
        // The stored path becomes a File without any check that it exists or is a directory.
        return StringUtils.isNotEmpty(path) ? new File(path) : defaultFolder;
    }
}
