/*
 * Lists the format names to try for a MIME type: default then mp4 for video, default then mp3 for
 * audio, and default alone otherwise.
 */
package io.calvaza.android.manager.tourdata.transform.formats;

import io.calvaza.android.function.Converter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MimeFormats implements Converter<String, List<String>> {

    @Override
    public final List<String> convert(String mimeType) {
        // Null gives an empty list. The prefix checks are case-sensitive, so "AUDIO/x" falls
        // through to default.
        if (mimeType == null) {
            return Collections.emptyList();
        }
        if (mimeType.startsWith("video/")) {
            return Arrays.asList("default", "mp4");
        }
        if (mimeType.startsWith("audio/")) {
            return Arrays.asList("default", "mp3");
        }
        return Collections.singletonList("default");
    }

}
