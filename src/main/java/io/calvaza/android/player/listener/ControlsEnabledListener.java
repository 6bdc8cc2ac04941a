/*
 * Keeps two optional views in step with the player. Both are disabled while the state is 2. The
 * primary view shows only while the player is not playing, and the secondary only while it is. A
 * null view is skipped.
 */
package io.calvaza.android.player.listener;

import android.view.View;

import io.calvaza.android.media.player.controller.PlayerController;

public final class ControlsEnabledListener extends SimplePlayerListener {

    private final PlayerController player;
    private boolean buffering;

    private View primaryView;
    private View secondaryView;

    public ControlsEnabledListener(PlayerController player, View primaryView, View secondaryView) {
        this.player = player;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;

        // Runs once at construction with buffering still false, so both views start enabled and
        // show the current playing state.
        updateViews();
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        buffering = playbackState == 2;
        updateViews();
    }

    private void updateViews() {
        if (primaryView != null) {
            primaryView.setEnabled(!buffering);
            primaryView.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
        }

        if (secondaryView != null) {
            secondaryView.setEnabled(!buffering);
            secondaryView.setVisibility(player.isPlaying() ? View.VISIBLE : View.GONE);
        }
    }
}
