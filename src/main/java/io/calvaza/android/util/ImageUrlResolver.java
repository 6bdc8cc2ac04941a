package io.calvaza.android.util;

import android.net.Uri;

import java.io.File;

/**
 * Turns resolved media locations into URLs that the image loader accepts.
 */
public final class ImageUrlResolver {

    /**
     * A local path becomes a file URL; anything with a scheme is returned unchanged. A null or
     * empty value gives null.
     */
    public static String resolve(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path)).toString();
        }
        return path;
    }

    /**
     * A null Uri gives null.
     */
    public static String toUrl(Uri uri) {
        return uri == null ? null : resolve(uri.toString());
    }
}
