/*
 * Holds process-wide playback dependencies in static fields that init fills: a database-backed
 * resume cache, the track listener and HTTP client taken from a Builder, and a fresh j. All four
 * stay null until init runs, and each later call replaces all of them.
 */
package io.calvaza.android.player;

import android.content.Context;

import com.google.android.exoplayer2.k.j;

import io.calvaza.android.media.player.cache.DatabaseTrackCache;
import io.calvaza.android.media.player.cache.MediaResumeHandler;

import okhttp3.OkHttpClient;

public final class PlayerManager {

    public static TrackListener listener;

    public static j bandwidthMeter;
    public static OkHttpClient httpClient;
    public static MediaResumeHandler cache;

    public static final class Builder {

        /**
         * Each Builder gets its own client. The listener defaults to NO_OP rather than null.
         */
        public OkHttpClient httpClient = new OkHttpClient.Builder().build();
        public TrackListener statsListener = TrackListener.NO_OP;
    }

    /**
     * The config must be non-null; its client and listener are stored by reference, so reusing one
     * Builder shares one OkHttpClient.
     */
    public static synchronized void init(Context context, Builder config) {
        PlayerManager.cache = new DatabaseTrackCache(context);
        PlayerManager.listener = config.statsListener;
        PlayerManager.httpClient = config.httpClient;
        PlayerManager.bandwidthMeter = new j();
    }
}
