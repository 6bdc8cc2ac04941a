/*
 * Fetches the assets named by the settings file whose local copy does not match its definition,
 * when SETTINGS_ASSETS is among the builder's steps. It first puts the Items from
 * localDataSource.load() into a map keyed by title, then parses the settings file and lets
 * SettingsManager.collectAssetPaths emit each referenced path. Each path must be in the map and
 * resolve inside both the asset and the storage directory; its audio asset, or else its image
 * asset, is checked against the file in the asset directory, and a mismatch becomes a StoredFile
 * handed to NetworkDownloadTask.
 */
package io.calvaza.android.loader;

import com.google.a.e_2;
import com.google.a.l;

import e.h_2;

import e.d.a.s;
import e.d.a.t;
import e.d.e.n$1;

import io.calvaza.android.tour.fetch.NetworkDownloadTask;
import io.calvaza.android.model.Asset;
import io.calvaza.android.model.Item;
import io.calvaza.android.model.StoredFile;
import io.calvaza.android.loader.step.InitStep;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public final class WarmUpAction implements e.c.d_2 {
    final AppComponents.Builder builder;
    public WarmUpAction(AppComponents.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object call() {
        if (builder.steps.contains(InitStep.SETTINGS_ASSETS)) {
            // download the referenced assets whose local copy is missing or outdated
            final SettingsManager resolver = AppComponents.settingsManager;

            return e.a_2.a(
                    e.b_2.a((e.c.d_2) () -> {
                        // The items and the map are computed when this lambda is invoked, not when
                        // call itself runs.
                        final e.b_2<Item> resultSrc = resolver.localDataSource.load();

                        // index the asset definitions by their key
                        final Map<String, Item> map = (Map<String, Item>) e.e.a_2.a(
                                e.b_2.a((e.b_2.a_2) new s(resultSrc, (e.c.e_2<Item, Object>) (item) -> item.title, new n$1()))
                        ).a();

                        return e.b_2.a((e.b_2.a_2<String>) (h_2<? super String> sub) -> {
                            // If neither settings file exists, the fallback's
                            // FileNotFoundException goes to onError.
                            // prefer the primary settings file, fall back to the other one
                            try (final FileReader fileReader = resolver.primaryFileSupplier.get().exists() ?
                                    new FileReader(resolver.primaryFileSupplier.get()) :
                                    new FileReader(resolver.fallbackFileSupplier.get())) {
                                final com.google.a.d.a_2 reader = new com.google.a.d.a_2(fileReader);

                                // The whole settings file is parsed into one object first; root
                                // and sub go to collectAssetPaths, and onCompleted follows only if
                                // it returns normally.
                                final l root = new e_2().a(reader, l.class);

                                resolver.collectAssetPaths(root, sub);
                                sub.onCompleted();
                            } catch (FileNotFoundException e) {
                                sub.onError(e);
                            } catch (IOException e) {
                                sub.onError(e);
                            }
                        })
                                .a(t.a_2.a)
                                .c((e.c.e_2) (value) -> {
                                    final String path = (String) value;
                                    // A referenced path with no matching definition gives an
                                    // IllegalStateException naming the path, passed to e.b_2.a in
                                    // place of the path.
                                    if (map.containsKey(path))
                                        return e.b_2.a(path);
                                    return e.b_2
                                            .a(new IllegalStateException("missing asset from definition: " + path));
                                })
                                .c((e.c.e_2) (value) -> {
                                    final String sroute = (String) value;

                                    // find path to downloaded asset from asset directory
                                    // find path to staged download from staging directory
                                    // compare its checksum with the parsed asset definition

                                    final String assetFileName = resolver.fileNameMapper.convert(sroute);
                                    // Both names come from the same mapper call on sroute, so the
                                    // asset file and its staging file share a file name in their
                                    // two directories.
                                    final String srouteFileName = resolver.fileNameMapper.convert(sroute);

                                    final File assetFile = new File(resolver.assetDirSupplier.get(), assetFileName);
                                    final File missingFile = new File(resolver.storageDirSupplier.get(), srouteFileName);

                                    // A name from fileNameMapper such as ../x that leaves either
                                    // directory after canonical resolution is rejected with an
                                    // IllegalStateException before any checksum or download.
                                    if (!isInside(resolver.assetDirSupplier.get(), assetFile)
                                            || !isInside(resolver.storageDirSupplier.get(), missingFile))
                                        return e.b_2
                                                .a(new IllegalStateException("asset path outside of its directory: " + sroute));

                                    final Item item = map.get(sroute);

                                    final Asset audioAsset = item.audio;
                                    final Asset imageAsset = item.image;

                                    // The audio asset wins when present; an item with neither
                                    // asset leaves asset null and so yields no download.
                                    final Asset asset = item.audio != null ? audioAsset : imageAsset;

                                    final String assetChecksum = resolver.checksumFunction.convert(assetFile);
                                    // The expected checksum is read from asset.md5.
                                    final String assetChecksumExpected = asset == null ? null : asset.md5;

                                    // A download is queued when the expected checksum is absent or
                                    // differs from the local file's; equal checksums, or no asset,
                                    // lead to e.b_2.b() and nothing is fetched.
                                    if (asset != null && (assetChecksumExpected == null ||
                                            !assetChecksumExpected.equals(assetChecksum))) {
                                        final StoredFile.Builder storedFileBuilder = new StoredFile.Builder();
                                        storedFileBuilder.file = missingFile;
                                        // asset.url is passed to NetworkDownloadTask as its
                                        // key. The result goes to missingFile in the storage
                                        // directory.
                                        storedFileBuilder.key = asset.url;
                                        return e.b_2.a(new StoredFile(storedFileBuilder));
                                    }
                                    return e.b_2.b();
                                });
                    })
                            .c((e.c.e_2) (value) -> {
                                final StoredFile storedFile = (StoredFile) value;
                                return e.a_2.a(

                                        new NetworkDownloadTask(builder.httpClient, storedFile.key, storedFile.file)

                                ).c();
                            })
            )
                    // once fetched, publish step with settings assets flag
                    .b(e.b_2.a(InitStep.SETTINGS_ASSETS));
        } else {
            return e.b_2.b();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first, and requires
     * file to start with base plus a separator. For base /data/assets, /data/assets/a.mp3 passes
     * while /data/assets2/a.mp3 and /data/assets itself fail. Any IOException while resolving
     * counts as outside.
     */
    private static boolean isInside(final File base, final File file) {
        try {
            final String basePath = base.getCanonicalPath();
            final String filePath = file.getCanonicalPath();
            final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }
}
