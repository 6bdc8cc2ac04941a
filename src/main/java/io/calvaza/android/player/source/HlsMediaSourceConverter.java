/*
 * Turns a MediaTrack into a media source. It gets a data-source factory from the wrapped
 * converter, then builds f for URLs ending in ".m3u8" and otherwise an h.e_2 with a new c_2.
 */
package io.calvaza.android.player.source;

import android.net.Uri;

import com.google.android.exoplayer2.e.c_2;
import com.google.android.exoplayer2.h.b.f;
import com.google.android.exoplayer2.k.e_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.media.player.model.MediaTrack;

public final class HlsMediaSourceConverter implements Converter {

    private final Converter<MediaTrack, e_2.a_2> converter;

    public HlsMediaSourceConverter(Converter<MediaTrack, e_2.a_2> converter) {
        this.converter = converter;
    }

    @Override
    public Object convert(Object from) {
        // Input that is not a MediaTrack throws ClassCastException.
        MediaTrack track = (MediaTrack) from;
        e_2.a_2 dataSource = converter.convert(track);

        String trackUrl = track.url;
        Uri trackUri = Uri.parse(trackUrl);

        // The suffix check is case-sensitive and looks at the whole string, so "a.M3U8" and
        // "a.m3u8?t=1" both take the second branch.
        return trackUrl.endsWith(".m3u8") ?
                new f(trackUri, dataSource)
                : new com.google.android.exoplayer2.h.e_2(trackUri, dataSource, new c_2());
    }
}
