/*
 * Builds File suppliers: wrap always returns the value it was given, while child and temporary
 * call their source supplier again on each get, so a changed parent directory is picked up.
 */
package io.calvaza.android.loader.files;

import io.calvaza.android.function.Supplier;

import java.io.File;

public final class FileSuppliers {
    public static <E> Supplier<E> wrap(final E value) {
        return new Supplier<E>() {
            @Override
            public E get() {
                return value;
            }
        };
    }

    public static Supplier<File> child(final Supplier<File> parent, final String childName) {
        return new Supplier<File>() {
            @Override
            public File get() {
                return new File(parent.get(), childName);
            }
        };
    }

    public static Supplier<File> temporary(final Supplier<File> file) {
        return new Supplier<File>() {
            @Override
            public File get() {
                File tour = file.get();
                // Appends .tmp to the absolute path, for example /data/tour.sql gives
                // /data/tour.sql.tmp; a null source file gives null.
                return tour != null ? new File(tour.getAbsolutePath() + ".tmp") : null;
            }
        };
    }
}
