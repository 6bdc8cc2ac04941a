/*
 * Lists the format names to try for a MIME type, with "hls" first for audio and video types.
 */
package io.calvaza.android.manager.tourdata.transform.formats;

import io.calvaza.android.function.Converter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class HlsMimeFormats implements Converter<String, List<String>> {

    @Override
    public final List<String> convert(String mimeType) {
        // A null type gives an empty, immutable list.
        if (mimeType == null) {
            return Collections.emptyList();
        }
        // The prefix checks are case-sensitive: "video/mp4" gives hls, default, mp4, but
        // "Video/mp4" gives only default.
        if (mimeType.startsWith("video/")) {
            return Arrays.asList("hls", "default", "mp4");
        }
        if (mimeType.startsWith("audio/")) {
            return Arrays.asList("hls", "default", "mp3");
        }
        return Collections.singletonList("default");
    }

}
