/*
 * Reads a track's duration in milliseconds from its media metadata, accepting both local file URLs
 * and other URLs.
 */
package io.calvaza.android.player.audio.metadata;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import io.calvaza.android.function.Converter;
import io.calvaza.android.player.audio.data.TrackData;

import java.util.HashMap;

public final class MetadataDurationReader implements Converter<TrackData, Long> {

    @Override
    public Long convert(final TrackData track) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        String durationMs;
        try {
            if (track.url.startsWith("file://")) {
                retriever.setDataSource(Uri.parse(track.url).getPath());
            } else {
                retriever.setDataSource(track.url, new HashMap<String, String>());
            }

            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }

        // A missing duration gives 0, and otherwise the text is parsed, so "183000" gives 183000.
        return durationMs == null ? 0L : Long.parseLong(durationMs);
    }
}
