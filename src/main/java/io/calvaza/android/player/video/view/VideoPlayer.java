/*
 * The constructor builds the player once, then wires the listeners and the surface callback. From
 * then on, setTrack prepares the source and seeks to the saved position, while play and pause only
 * flip the play-when-ready flag. Saving the position, showing the spinner, enabling the controls,
 * reporting playback and looping are left to the listeners added here. After the view is detached,
 * the player is released and this instance can no longer play.
 */
package io.calvaza.android.player.video.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calvaza.pmilourdes.R;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.h.MediaSource;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.calvaza.android.function.Converter;
import io.calvaza.android.media.player.controller.PlayerController;
import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.player.PlayerManager;
import io.calvaza.android.player.listener.BufferingVisibilityListener;
import io.calvaza.android.player.listener.ControlsEnabledListener;
import io.calvaza.android.player.listener.PositionPollingListener;
import io.calvaza.android.player.listener.ReplayOnEndListener;
import io.calvaza.android.player.listener.TrackPlaybackListener;
import io.calvaza.android.player.listener.display.AspectRatioListener;
import io.calvaza.android.player.listener.display.CompositeVideoListener;
import io.calvaza.android.player.listener.display.ResizeModeListener;
import io.calvaza.android.player.source.HlsMediaSourceConverter;
import io.calvaza.android.player.source.MediaSourceConverter;

/**
 * The ExoPlayer video player: the video in its own ratio, play and pause buttons and a buffering
 * spinner. It saves its position as it plays and loops at the end.
 */
public final class VideoPlayer extends PlayerController implements SurfaceHolder.Callback {

    private final o player;
    private final Converter<MediaTrack, MediaSource> sourceConverter;

    public VideoPlayer(final Context context) {
        super(context);
        inflate(context, R.layout.view_video_player, this);
        player = new o(context);
        // Tracks are turned into sources through HlsMediaSourceConverter, which wraps a
        // MediaSourceConverter. setTrack uses this chain for every track.
        sourceConverter = new HlsMediaSourceConverter(new MediaSourceConverter(context));

        final AspectRatioFrameLayout frame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        final View playButton = findViewById(R.id.video_player_play_button);
        final View pauseButton = findViewById(R.id.video_player_pause_button);
        // Only one video listener can be set, so the aspect-ratio and resize-mode listeners are
        // combined into one that updates the frame.
        player.setVideoListener(new CompositeVideoListener(new AspectRatioListener(frame), new ResizeModeListener(this, frame)));
        player.addListener(new BufferingVisibilityListener(findViewById(R.id.video_player_buffering)));
        player.addListener(new ControlsEnabledListener(this, playButton, pauseButton));
        // The polling listener writes to the same cache that setTrack and resume read from, so the
        // positions it saves are where playback picks up next time.
        player.addListener(new PositionPollingListener(this, PlayerManager.cache));
        player.addListener(new TrackPlaybackListener(this, PlayerManager.listener));
        // The replay listener gets this view, so looping at the end goes through the same
        // controller methods as the buttons.
        player.addListener(new ReplayOnEndListener(this));
        ((SurfaceView) findViewById(R.id.video_player_surface)).getHolder().addCallback(this);

        // Both buttons go through play and pause, the same calls the pager and the listeners use.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                play();
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                pause();
            }
        });
    }

    @Override
    public void setTrack(final MediaTrack track) {
        // The track has to be stored before anything else, because resume in PlayerController
        // reads track.id.
        this.track = track;
        player.prepare(sourceConverter.convert(track));
        // getPosition returns 0 when nothing is saved, so a track seen for the first time starts
        // at the beginning.
        seekTo(PlayerManager.cache.getPosition(track.id));
    }

    @Override
    public boolean isPlaying() {
        // Both conditions must hold. While the player is buffering with play-when-ready on, this
        // returns false.
        return player.getPlayWhenReady() && player.getPlaybackState() == e_2.STATE_READY;
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(final long position) {
        player.seekTo(position);
    }

    @Override
    public void play() {
        // Only the flag is set here. Actual playback begins once the player reaches the ready
        // state.
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // The surface goes back to null when it is destroyed, and surfaceCreated hands over the
        // new one.
        player.setVideoSurfaceHolder(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pager drops a page's view for good, so its player goes with it.
        player.release();
        super.onDetachedFromWindow();
    }
}
