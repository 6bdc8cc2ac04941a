/*
 * Starts a polling loop on the constructing thread's Looper. Each state change seen while the
 * player is playing posts run. That run saves the current track's position to the cache and
 * reposts itself every 500 ms. The loop ends on the first run that finds the player not playing.
 */
package io.calvaza.android.player.listener;

import android.os.Handler;

import io.calvaza.android.media.player.cache.MediaResumeHandler;
import io.calvaza.android.media.player.controller.PlayerController;
import io.calvaza.android.media.player.model.MediaTrack;

public final class PositionPollingListener extends SimplePlayerListener implements Runnable {

    private final PlayerController player;
    private final MediaResumeHandler cache;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this listener, which
     * must have one; run executes on that thread.
     */
    private final Handler handler = new Handler();

    public PositionPollingListener(PlayerController player, MediaResumeHandler cache) {
        this.player = player;
        this.cache = cache;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (player.isPlaying()) {
            handler.post(this);
        }
    }

    // Saves the current position every 500 ms while the player is playing
    @Override
    public void run() {
        if (player.isPlaying()) {
            MediaTrack track = player.getCurrentTrack();
            // A missing track skips the save, but polling continues as long as the player is
            // playing.
            if (track != null) {
                cache.savePosition(track.id, player.getPosition());
            }
            handler.postDelayed(this, 500);
        }
    }
}
