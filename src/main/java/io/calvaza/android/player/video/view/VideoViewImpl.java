/*
 * A VideoView with a MediaController is added to the frame, centred. setTrack sets the URI and
 * seeks to the saved position. Pause writes the position to the cache before pausing, and
 * detaching calls pause, so leaving the page also saves it. Play does not save anything.
 */
package io.calvaza.android.player.video.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.MediaController;
import android.widget.VideoView;

import io.calvaza.android.media.player.controller.PlayerController;
import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.player.PlayerManager;

/**
 * A video player on the platform's VideoView with its media controls. Its position is saved when
 * it pauses, and it starts again from there.
 */
public final class VideoViewImpl extends PlayerController {

    private final VideoView videoView;

    public VideoViewImpl(final Context context) {
        super(context);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setTrack(final MediaTrack track) {
        this.track = track;
        videoView.setVideoURI(Uri.parse(track.url));
        // When no position is saved, the cache returns 0, so an unseen track starts at its
        // beginning.
        seekTo(PlayerManager.cache.getPosition(track.id));
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public long getPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(final long position) {
        // VideoView takes its position as an int in milliseconds, so the long is narrowed here.
        videoView.seekTo((int) position);
    }

    @Override
    public void play() {
        videoView.start();
    }

    @Override
    public void pause() {
        // The position is saved before pausing, from the current playback point. This needs
        // setTrack to have run first, because track.id is read.
        PlayerManager.cache.savePosition(track.id, getPosition());
        videoView.pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching goes through pause, so the position is saved whenever the view leaves the
        // window.
        pause();
        super.onDetachedFromWindow();
    }
}
