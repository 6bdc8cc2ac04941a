/*
 * On state 4 it seeks to position 0 and then calls play, so the track restarts from the beginning;
 * other states are ignored.
 */
package io.calvaza.android.player.listener;

import io.calvaza.android.media.player.controller.PlayerController;

public final class ReplayOnEndListener extends SimplePlayerListener {

    private final PlayerController player;

    public ReplayOnEndListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playbackState == 4) {
            player.seekTo(0);
            player.play();
        }
    }
}
