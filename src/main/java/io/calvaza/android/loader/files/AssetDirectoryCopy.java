package io.calvaza.android.loader.files;

import android.content.res.AssetManager;

import e.a_2;
import e.c.d_2;

import io.calvaza.android.function.Supplier;

import java.io.File;
import java.io.IOException;

/**
 * Copies an asset folder of the APK into the target folder, whether or not it is already there.
 */
public final class AssetDirectoryCopy implements d_2 {

    private final Supplier<File> target;
    private final AssetManager assets;
    private final String assetPath;

    public AssetDirectoryCopy(final Supplier<File> target, final AssetManager assets, final String assetPath) {
        this.target = target;
        this.assets = assets;
        this.assetPath = assetPath;
    }

    @Override
    public final Object call() {
        File file = target.get();
        try {
            FileFetchers.copyAssetTree(assets, assetPath, "", file);
        } catch (IOException e) {
            return a_2.a(e);
        }
        return a_2.a();
    }
}
