/*
 * Accepts only file URIs under the app asset root and strips that root, returning null for
 * everything else.
 */
package io.calvaza.android.manager.tourdata.transform;

import android.net.Uri;

import io.calvaza.android.function.Converter;

/**
 * Turns file:///android_asset/some/file into the asset path some/file. Any other Uri gives null.
 */
public final class AssetPathMapper implements Converter<Uri, String> {

    private static final String ASSET_ROOT = "/android_asset/";

    @Override
    public String convert(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null
                || !uri.getPath().startsWith(ASSET_ROOT)) {
            return null;
        }
        return uri.getPath().substring(ASSET_ROOT.length());
    }
}
