/*
 * Reads a file of entries and turns each one into an Item through a mapper supplied by the caller.
 * load() covers every entry, while FileLoader covers only the entries tied to one node. Both pick
 * the fallback file when it exists and the primary otherwise, parse the whole file into an array,
 * close the reader, then pass each non-null mapped Item to sub.onNext and finish with onCompleted.
 * Only FileNotFoundException is routed to onError. FileLoader reads the resolver's package-private
 * suppliers and mapper directly.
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
import java.util.Arrays;

import org.apache.commons.io.IOUtils;

public final class AssetResolver {

    public AssetResolver(final Supplier<File> primaryFileSupplier,
                           final Supplier<File> fallbackFileSupplier,
                           final Converter<l, Item> entryMapper) {
        this.primaryFileSupplier = primaryFileSupplier;
        this.fallbackFileSupplier = fallbackFileSupplier;
        this.entryMapper = entryMapper;
    }

    final Supplier<File> primaryFileSupplier;
    final Supplier<File> fallbackFileSupplier;
    final Converter<l, Item> entryMapper;

    /**
     * The file is read inside the lambda, not by load() itself, so nothing is opened until that
     * lambda is called with sub.
     */
    public final e.b_2<Item> load() {
        return e.b_2.a((e.b_2.a_2<Item>) (h_2<? super Item> sub) -> {
            try {

                // The primary is opened only when the fallback file is missing.
                // When the fallback file exists, it is parsed instead of the primary.
                FileReader reader = fallbackFileSupplier.get().exists() ?
                        new FileReader(fallbackFileSupplier.get()) : new FileReader(primaryFileSupplier.get());

                g array;
                try {
                    array = new e_2().a(new com.google.a.d.a_2(reader), g.class);
                } finally {
                    // The reader is closed before emission begins, so no subscriber callback runs
                    // while the file is open.
                    IOUtils.closeQuietly(reader);
                }

                for (i entry : array) {
                    Item item = entryMapper.convert(entry.h());
                    // A null result from the mapper drops that entry without any signal to the
                    // subscriber.
                    if (item != null) sub.onNext(item);
                }

                sub.onCompleted();
            } catch (FileNotFoundException e) {
                sub.onError(e);
            }
        });
    }

    /**
     * Emits the entries whose "use" list names the node, e.g. "wzinventory://wz:poi:1". The tour id
     * is not needed to tell them apart: node ids are unique across tours.
     */
    public static final class FileLoader implements e.b_2.a_2<Item> {
        private final AssetResolver store;
        private final String nodeId;

        public FileLoader(final AssetResolver store, final String nodeId, final String tourId) {
            this.store = store;
            this.nodeId = nodeId;
        }

        @Override
        public void call(final h_2<? super Item> sub) {
            try {
                // As in load(), the fallback file is read when it exists.
                final File file = store.fallbackFileSupplier.get().exists() ?
                        store.fallbackFileSupplier.get() : store.primaryFileSupplier.get();
                final FileReader reader = new FileReader(file);
                final g array;
                try {
                    array = new e_2().a(new com.google.a.d.a_2(reader), g.class);
                } finally {
                    IOUtils.closeQuietly(reader);
                }

                for (i entry : array) {
                    final i use = entry.h().a("use");
                    if (use == null || !Arrays.asList(use.j().c().split(" ")).contains("wzinventory://" + nodeId))
                        continue;
                    final Item item = store.entryMapper.convert(entry.h());
                    if (item != null) sub.onNext(item);
                }

                sub.onCompleted();
            } catch (FileNotFoundException e) {
                sub.onError(e);
            }
        }
    }

}
