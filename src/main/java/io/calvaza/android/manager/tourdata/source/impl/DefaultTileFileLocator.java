/*
 * Resolves tile files inside the tile directory, using the intro path of the POI's located
 * translation, and rejects any path that lands outside that directory. tileFileName runs the
 * checked file through fileNamer. cacheDir returns whatever the cache supplier gives. Both
 * suppliers are queried again on every call.
 */
package io.calvaza.android.manager.tourdata.source.impl;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.source.TileFileLocator;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

import java.io.File;
import java.io.IOException;

public final class DefaultTileFileLocator implements TileFileLocator {

    private final Supplier<File> cacheDirProvider;
    private final Supplier<File> tileDirProvider;
    private final Converter<File, String> fileNamer;
    private final ItemLocator tourFileResolver;

    public DefaultTileFileLocator(Supplier<File> cacheDirProvider, Supplier<File> tileDirProvider,
                                  Converter<File, String> fileNamer, ItemLocator tourFileResolver) {
        this.cacheDirProvider = cacheDirProvider;
        this.tileDirProvider = tileDirProvider;
        this.fileNamer = fileNamer;
        this.tourFileResolver = tourFileResolver;
    }

    @Override
    public final File cacheDir() {
        return cacheDirProvider.get();
    }

    @Override
    public final File tileFile(Scope scope, Poi poi) {
        // The intro field of the located Translation serves as the relative path inside the tile
        // directory.
        return fileWithin(tileDirProvider.get(), tourFileResolver.locate(scope, poi).intro);
    }

    private static File fileWithin(File baseDir, String name) {
        File file = new File(baseDir, name);
        try {
            // A null base directory is compared as the working directory, which is the canonical
            // path of an empty File and also where new File(null, name) resolves.
            String basePath = (baseDir == null ? new File("") : baseDir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that a sibling path such as /tiles2/a is not accepted
            // for base /tiles. With base /tiles, "a/b" resolves to /tiles/a/b and passes, while
            // "../x" resolves to /x and throws.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
                throw new IllegalArgumentException("tile file outside of tile directory: " + name);
            }
        } catch (IOException exception) {
            // A failure to canonicalize is also reported as IllegalArgumentException, so callers
            // see one exception type for unusable names.
            throw new IllegalArgumentException("cannot resolve tile file: " + name, exception);
        }
        return file;
    }

    @Override
    public final String tileFileName(Scope scope, Poi poi) {
        return fileNamer.convert(tileFile(scope, poi));
    }

}
