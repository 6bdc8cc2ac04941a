// Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served): plays through Android's
// MediaPlayer and reports the ExoPlayer states to its listeners. Callback b_2.a(int, int, int,
// float) is onVideoSizeChanged. Members the code does not name shrunk keep their real names.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.h.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class o implements e_2 {

    public interface b_2 {
        void a(int width, int height, int unappliedRotationDegrees, float pixelAspectRatio);

        void a();

        void b();
    }

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private final List<a_2> listeners = new CopyOnWriteArrayList<>();
    private b_2 videoListener;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long startPosition;

    public o(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            if (startPosition > 0) {
                player.seekTo((int) startPosition);
            }
            startPosition = 0;
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e("o", "playback error " + what + "/" + extra);
            // A playback error reaches listeners only as a move to STATE_IDLE, with no separate
            // error callback.
            setState(STATE_IDLE);
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoListener != null) {
                // Rotation is always 0 and pixel aspect ratio 1, as MediaPlayer's size callback
                // gives only width and height.
                videoListener.a(width, height, 0, 1f);
            }
        });
    }

    public void prepare(MediaSource source) {
        player.reset();
        try {
            source.open(context, player);
            player.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (IOException | RuntimeException ex) {
            Log.e("o", "cannot open " + source.uri, ex);
            setState(STATE_IDLE);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setState(state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        if (state == STATE_READY || state == STATE_ENDED) {
            player.seekTo((int) positionMs);
            setState(STATE_READY);
        } else {
            // Before the player is ready a seek is only stored; the prepared listener applies it
            // if above zero.
            startPosition = positionMs;
        }
    }

    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? player.getCurrentPosition() : startPosition;
    }

    public long getDuration() {
        return state == STATE_READY || state == STATE_ENDED ? player.getDuration() : -1;
    }

    public void addListener(a_2 listener) {
        listeners.add(listener);
    }

    public void removeListener(a_2 listener) {
        listeners.remove(listener);
    }

    public void setVideoListener(b_2 listener) {
        videoListener = listener;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void release() {
        listeners.clear();
        player.release();
        state = STATE_IDLE;
    }

    // Starts or pauses the media player as the state asks, then tells the listeners.
    private void setState(int newState) {
        state = newState;
        if (state == STATE_READY && playWhenReady != player.isPlaying()) {
            if (playWhenReady) {
                player.start();
            } else {
                player.pause();
            }
        }
        for (a_2 listener : listeners) {
            listener.a(playWhenReady, state);
        }
    }
}
