package io.calvaza.android.media.player.controller;

import android.content.Context;
import android.widget.FrameLayout;

import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.player.PlayerManager;

/**
 * A video player view. The pager's view factories give it its track and resume or pause it; the
 * player listeners read its state and drive it.
 */
public abstract class PlayerController extends FrameLayout {

    protected MediaTrack track;

    protected PlayerController(final Context context) {
        super(context);
    }

    public abstract void setTrack(MediaTrack track);

    /**
     * The track set last, or null before setTrack.
     */
    public MediaTrack getCurrentTrack() {
        return track;
    }

    public abstract boolean isPlaying();

    public abstract long getPosition();

    public abstract void seekTo(long position);

    public abstract void play();

    public abstract void pause();

    /**
     * Gets the player ready again at the track's saved position, without starting playback.
     */
    public void resume() {
        pause();
        seekTo(PlayerManager.cache.getPosition(track.id));
    }
}
