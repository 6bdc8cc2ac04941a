/*
 * Shows the view while the player reports state 2 and sets it GONE for every other state;
 * playWhenReady is ignored.
 */
package io.calvaza.android.player.listener;

import android.view.View;

public final class BufferingVisibilityListener extends SimplePlayerListener {

    private final View view;

    public BufferingVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        view.setVisibility(playbackState == 2 ? View.VISIBLE : View.GONE);
    }
}
