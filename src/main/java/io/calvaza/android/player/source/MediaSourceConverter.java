package io.calvaza.android.player.source;

import android.content.Context;

import com.google.android.exoplayer2.k.c_2;
import com.google.android.exoplayer2.k.e_2;
import com.google.android.exoplayer2.k.l;

import io.calvaza.android.function.Converter;
import io.calvaza.android.player.PlayerManager;
import io.calvaza.android.media.player.model.MediaTrack;

public final class MediaSourceConverter implements Converter {

    private final Context context;

    public MediaSourceConverter(Context context) {
        this.context = context;
    }

    @Override
    public Object convert(Object from) {
        // Input that is not a MediaTrack throws ClassCastException, and a null url throws
        // NullPointerException.
        MediaTrack track = (MediaTrack) from;

        // Prefix checks are case-sensitive and run in this order.
        if (track.url.startsWith("file://")) {
            return new l();

        } else if (track.url.startsWith("asset://")) {
            return wrapFactory(new c_2(context));
        }

        // Reads PlayerManager's static fields, which are null until PlayerManager.init has run.
        return wrapFactory(new com.google.android.exoplayer2.d.a.a_2(
                PlayerManager.httpClient, "sampleapp/video", PlayerManager.bandwidthMeter));
    }

    // Factory that always hands out the same data source instance
    private e_2.a_2 wrapFactory(final e_2 dataSource) {
        // Every source built from this factory shares the one captured data source.
        return new e_2.a_2() {
            @Override
            public e_2 a() {
                return dataSource;
            }
        };
    }
}
