package io.calvaza.android.loader;

import com.google.a.g;
import com.google.a.i;
import com.google.a.l;
import com.google.a.o;

import e.h_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;

import java.io.File;
import java.util.Map;

public final class SettingsManager {

    /**
     * Only stores its arguments; none is checked for null here.
     */
    public SettingsManager(final AssetResolver localDataSource,
                         final Supplier<File> fallbackFileSupplier,
                         final Supplier<File> primaryFileSupplier,
                         final Supplier<File> assetDirSupplier,
                         final Supplier<File> storageDirSupplier,
                         final Converter<File, String> checksumFunction,
                         final Converter<String, String> fileNameMapper) {
        this.localDataSource = localDataSource;
        this.fallbackFileSupplier = fallbackFileSupplier;
        this.primaryFileSupplier = primaryFileSupplier;
        this.assetDirSupplier = assetDirSupplier;
        this.storageDirSupplier = storageDirSupplier;
        this.checksumFunction = checksumFunction;
        this.fileNameMapper = fileNameMapper;
    }

    final AssetResolver localDataSource;
    final Supplier<File> fallbackFileSupplier;
    final Supplier<File> primaryFileSupplier;
    final Supplier<File> assetDirSupplier;
    final Supplier<File> storageDirSupplier;
    final Converter<File, String> checksumFunction;
    final Converter<String, String> fileNameMapper;

    /**
     * Never calls onCompleted or onError, so the caller must end the subscriber after the walk.
     */
    final void collectAssetPaths(final i elem, final h_2<? super String> sub) {
        // Null children are ignored. Element types other than the three below are ignored too.
        if (elem == null) return;

        if (elem instanceof o) {
            final o value = (o) elem;
            // c() may give null, which the check below skips.
            final String str = value.c();

            if (str != null &&
                    str.startsWith("wzasset://")) sub.onNext(str.substring(10));

        } else if (elem instanceof g) {
            final g array = (g) elem;

            // The recursion depth follows the nesting depth, so a very deep tree can overflow the
            // stack.
            for (i next : array)
                collectAssetPaths(next, sub);

        } else if (elem instanceof l) {
            final l obj = (l) elem;

            // Object values are visited; keys are never emitted.
            for (Map.Entry<String, i> entry : obj.h().a.entrySet())
                collectAssetPaths(entry.getValue(), sub);
        }
    }

}
