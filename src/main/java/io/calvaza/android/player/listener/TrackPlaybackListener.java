/*
 * Turns player state changes into TrackListener calls for the current track. State 3 with
 * playWhenReady reports a start and sets playing. State 3 without it reports a pause, but only
 * after a start. State 4 clears the flag. Nothing happens while there is no current track.
 */
package io.calvaza.android.player.listener;

import io.calvaza.android.player.TrackListener;
import io.calvaza.android.media.player.controller.PlayerController;
import io.calvaza.android.media.player.model.MediaTrack;

public final class TrackPlaybackListener extends SimplePlayerListener {

    private final PlayerController player;
    private final TrackListener listener;

    private boolean playing;

    public TrackPlaybackListener(PlayerController player, TrackListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        MediaTrack currentTrack = player.getCurrentTrack();
        if (currentTrack != null) {
            if (playbackState == 3) {
                // Every state-3 event with playWhenReady reports a start, not only the first one.
                if (playWhenReady) {
                    playing = true;
                    listener.onTrackStarted(currentTrack);
                } else if (playing) {
                    listener.onTrackPaused(currentTrack);
                }
            } else if (playbackState == 4) {
                if (playing) {
                    playing = false;
                }
            }
        }
    }
}
