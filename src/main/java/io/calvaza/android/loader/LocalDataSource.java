/*
 * Loads every entry of a file as Items, choosing the fallback file when it exists and the primary
 * otherwise. Each parsed entry is mapped, and non-null results go to sub.onNext before
 * onCompleted. It works like AssetResolver.load(), except that the reader stays open until all
 * items have been emitted.
 */
package io.calvaza.android.loader;

import com.google.a.e_2;
import com.google.a.g;
import com.google.a.i;
import com.google.a.l;

import e.h_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.model.Item;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import org.apache.commons.io.IOUtils;

public final class LocalDataSource {

    public LocalDataSource(final Supplier<File> primaryFileSupplier,
                           final Supplier<File> fallbackFileSupplier,
                           final Converter<l, Item> entryMapper) {
        this.primaryFileSupplier = primaryFileSupplier;
        this.fallbackFileSupplier = fallbackFileSupplier;
        this.entryMapper = entryMapper;
    }

    final Supplier<File> primaryFileSupplier;
    final Supplier<File> fallbackFileSupplier;
    final Converter<l, Item> entryMapper;

    public final e.b_2<Item> load() {
        // Parsing happens inside the lambda, so constructing this source or calling load() touches
        // no file.
        return e.b_2.a((e.b_2.a_2<Item>) (h_2<? super Item> sub) -> {
            try {

                // The primary is opened only when the fallback file does not exist.
                // When the fallback file exists, it is parsed instead of the primary.
                FileReader reader = fallbackFileSupplier.get().exists() ?
                        new FileReader(fallbackFileSupplier.get()) : new FileReader(primaryFileSupplier.get());

                try {
                    g array = new e_2().a(new com.google.a.d.a_2(reader), g.class);

                    for (i entry : array) {
                        Item item = entryMapper.convert(entry.h());
                        if (item != null) sub.onNext(item);
                    }
                } finally {
                    // Closing in finally also releases the file when parsing or the mapper throws.
                    // Those exceptions are not caught here, so onCompleted is not called.
                    IOUtils.closeQuietly(reader);
                }

                sub.onCompleted();
            } catch (FileNotFoundException e) {
                sub.onError(e);
            }
        });
    }

}
