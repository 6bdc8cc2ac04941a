/*
 * Names a new file in the app's cache directory after a random UUID, ignoring the argument. Only
 * the File path is made, and nothing is written to disk.
 */
package io.calvaza.app.mapping;

import android.content.Context;

import io.calvaza.android.function.Converter;

import java.io.File;
import java.util.UUID;

/**
 * Converts a {@link Void} objects into temp files.
 *
 */
public final class TempFileFactory implements Converter<Void, File> {

    private final Context context;

    public TempFileFactory(Context context) {
        this.context = context;
    }

    @Override
    public File convert(Void obj) {
        return new File(context.getCacheDir(), UUID.randomUUID().toString());
    }

}
