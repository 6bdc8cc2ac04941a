package io.calvaza.android.manager.tourdata.matcher;

import io.calvaza.android.function.ActivityMatcher;

import java.io.File;

/**
 * Accepts a local path only when a file exists there.
 */
public final class PathFilter implements ActivityMatcher<String> {

    @Override
    public boolean matches(String path) {
        return path != null && new File(path).isFile();
    }
}
