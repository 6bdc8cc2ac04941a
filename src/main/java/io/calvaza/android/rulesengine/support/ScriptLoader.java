/*
 * Reads a rules script from the app's assets as UTF-8 text, so the engine can run it as one
 * string.
 */
package io.calvaza.android.rulesengine.support;

import org.apache.commons.io.IOUtils;

import io.calvaza.android.util.context.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a rules script from the app's assets.
 */
public final class ScriptLoader {

    public String load(String fileName) {
        // Try-with-resources closes the asset stream even when reading fails.
        try (InputStream input = AppContext.getContext().getAssets().open(fileName)) {
            return IOUtils.toString(input, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Turned into an unchecked exception, so a missing or unreadable script stops the
            // caller instead of loading nothing.
            throw new IllegalStateException("cannot read the script " + fileName, e);
        }
    }
}
