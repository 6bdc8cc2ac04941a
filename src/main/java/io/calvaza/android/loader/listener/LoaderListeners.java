/*
 * Deletes files as a listener: invoke asks each supplier for its File at that moment and removes
 * it with FileUtils.deleteQuietly, in the order the suppliers were passed to of.
 */
package io.calvaza.android.loader.listener;

import io.calvaza.android.function.Supplier;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.apache.commons.io.FileUtils;

public final class LoaderListeners implements LoaderListener {

    public static LoaderListener of(final Supplier<File>... callbacks) {
        return new LoaderListeners(Arrays.asList(callbacks));
    }

    private final List<Supplier<File>> callbacks;

    private LoaderListeners(List<Supplier<File>> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void invoke() {
        for (Supplier<File> callback : callbacks) {
            // deleteQuietly also removes directories with their contents and swallows failures, so
            // one missing file does not stop the others.
            FileUtils.deleteQuietly(callback.get());
        }
    }
}
