package io.calvaza.android.player;

import io.calvaza.android.media.player.model.MediaTrack;

public interface TrackListener {

    /**
     * Ignores both callbacks. Builder uses it as the default listener.
     */
    TrackListener NO_OP = new TrackListener() {

        @Override
        public void onTrackStarted(MediaTrack track) { }

        @Override
        public void onTrackPaused(MediaTrack track) { }
    };

    void onTrackStarted(MediaTrack track);

    void onTrackPaused(MediaTrack track);
}
