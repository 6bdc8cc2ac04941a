/*
 * Builds deferred actions that copy bundled APK assets, or an HTTP response body, into files on
 * disk. Each public factory wraps an anonymous d_2 in a_2.a. Its call() resolves the target
 * supplier only when it runs, so the file can depend on state set after the factory is called. An
 * IOException is caught and handed to a_2.a rather than thrown, and a normal finish returns
 * a_2.a(). fetchDirectory and AssetDirectoryCopy share the recursive copyAssetTree walk.
 */
package io.calvaza.android.loader.files;

import android.content.res.AssetManager;

import e.a_2;
import e.c.d_2;

import io.calvaza.android.function.Supplier;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.FileUtils;

public final class FileFetchers {

    /**
     * The target is resolved when the action runs, and the copy is skipped if the file already
     * exists.
     */
    public static a_2 fetch(final Supplier<File> target, final String assetPath, final AssetManager assets) {
        return a_2.a(new d_2() {
            @Override
            public final Object call() {
                File file = target.get();
                if (!file.exists()) {
                    try {
                        FileUtils.copyInputStreamToFile(assets.open(assetPath), file);
                    } catch (IOException e) {
                        // IOException is handed to a_2.a instead of being thrown.
                        return a_2.a(e);
                    }
                }
                return a_2.a();
            }
        });
    }

    /**
     * Unlike fetch, this has no exists() check, so the target is overwritten on every call.
     */
    public static a_2 fetchFromAssets(final Supplier<File> target, final String assetPath, final AssetManager assets) {
        return a_2.a(new d_2() {
            @Override
            public final Object call() {
                File file = target.get();
                try {
                    FileUtils.copyInputStreamToFile(assets.open(assetPath), file);
                } catch (IOException e) {
                    return a_2.a(e);
                }
                return a_2.a();
            }
        });
    }

    /**
     * Only checks the top target; if it exists, nothing under it is copied.
     */
    public static a_2 fetchDirectory(final Supplier<File> target, final String assetPath, final AssetManager assets) {
        return a_2.a(new d_2() {
            @Override
            public final Object call() {
                File file = target.get();
                // Once the top-level target exists, later calls do nothing, even if an earlier
                // copy stopped partway.
                if (!file.exists()) {
                    try {
                        copyAssetTree(assets, assetPath, "", file);
                    } catch (IOException e) {
                        return a_2.a(e);
                    }
                }
                return a_2.a();
            }
        });
    }

    /**
     * An empty listing is treated as a single file and opened directly; otherwise each entry is
     * recursed into.
     */
    static void copyAssetTree(AssetManager assets, String assetsPath, String relativeTargetPath, File targetPath) throws IOException {
        String[] files = assets.list(assetsPath);
        // On the first call relativeTargetPath is "", so a single-file asset is written to
        // targetPath itself, while deeper files go under the chain of entry names.
        if (files.length == 0) {
            File target = new File(targetPath, relativeTargetPath);
            FileUtils.copyInputStreamToFile(assets.open(assetsPath), target);
        } else {
            for (String file : files) {
                // AssetManager paths are joined with "/", e.g. "tour" plus "img" gives "tour/img".
                String assetPath = assetsPath + "/" + file;
                // Each level adds the entry name plus "/", e.g. "a/" then "a/b/".
                String targetRelativePath = relativeTargetPath + file + "/";
                copyAssetTree(assets, assetPath, targetRelativePath, targetPath);
            }
        }
    }

    public static a_2 download(final OkHttpClient client, final String url, final Supplier<File> target) {
        return a_2.a(new d_2() {
            @Override
            public final Object call() {
                try {
                    Request request = new Request.Builder().url(url).build();
                    // execute() blocks the calling thread and throws IOException on network
                    // failure, which the outer catch turns into an error result.
                    Response response = client.newCall(request).execute();

                    try {
                        if (response.isSuccessful()) {
                            // target.get() is called twice, so the supplier must return the same file
                            // both times.
                            FileUtils.deleteQuietly(target.get());
                            // The old file is removed first, and openOutputStream creates any
                            // missing parent directories before writing.
                            OutputStream out = FileUtils.openOutputStream(target.get());
                            try {
                                IOUtils.copy(response.body().byteStream(), out);
                            } finally {
                                // Closing in finally releases the file even when the copy throws.
                                out.close();
                            }
                        } else {
                            // Any status outside 200 to 299, e.g. 404, becomes an IOException that
                            // carries the code and message, and the target is left untouched.
                            IOException exception = new IOException("cannot update file from server. got " + response.code() + " " + response.message());
                            return a_2.a(exception);
                        }
                    } finally {
                        // The response is closed on success, on failure and on the early return
                        // above, which frees its connection.
                        response.close();
                    }
                } catch (IOException e) {
                    return a_2.a(e);
                }
                return a_2.a();
            }
        });
    }
}
