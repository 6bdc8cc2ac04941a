/*
 * Decides whether a URI names a file in the app's assets. The supplied converter turns the URI
 * into an asset path, and the match succeeds only when AssetManager can open that path. The opened
 * stream is closed at once, because only the fact that it opened matters.
 */
package io.calvaza.android.manager.tourdata.matcher;

import android.content.res.AssetManager;
import android.net.Uri;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public final class AssetMatcher implements ActivityMatcher {

    private final AssetManager assets;
    private final Converter<Uri, String> uriToPath;

    public AssetMatcher(AssetManager assets, Converter<Uri, String> uriToPath) {
        this.assets = assets;
        this.uriToPath = uriToPath;
    }

    @Override
    public boolean matches(Object uri) {
        return assetExists((Uri) uri);
    }

    private boolean assetExists(Uri uri) {
        String path = uriToPath.convert(uri);

        // A path that StringUtils treats as empty gives no match without calling open.
        if (!StringUtils.isNotEmpty(path)) {
            return false;
        }

        InputStream asset = null;

        try {
            asset = assets.open(path);
        } catch (IOException e) {
            return false;
        }

        if (asset == null) {
            return false;
        }

        try {
            asset.close();
        } catch (IOException e) {
            // The asset was opened, so it exists.
        }

        return true;
    }
}
