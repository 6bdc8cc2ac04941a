/*
 * The view keeps its state in two flags and shows exactly one of its two buttons. Clicks only send
 * start-service intents carrying the track, and the buttons change only when the service's state
 * broadcast comes back. The receiver is registered only while the view is attached, so broadcasts
 * sent while it is detached are lost until the next one arrives.
 */
package io.calvaza.android.media.audio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.player.audio.data.TrackData;

/**
 * Play and pause buttons for one audio track. They send their requests to the playback service
 * named by the {@code playerService} attribute and follow the state it broadcasts.
 */
public class BasePlayerView extends FrameLayout {

    private final String serviceClass;
    private final View playButton;
    private final View pauseButton;

    private TrackData track;
    /**
     * True while the service holds this view's track, playing or paused.
     */
    private boolean loaded;
    private boolean playing;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts from other player services are ignored, so several player views for
            // different services can share one screen.
            if (serviceClass.equals(intent.getStringExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS"))) {
                final TrackData current = intent.getParcelableExtra("io.calvaza.android.player.EXTRA_TRACK_DATA");
                // A broadcast about another track clears both flags. For example, with this view
                // on track "a" and the service playing "b", loaded and playing are both false and
                // the play button shows.
                loaded = track != null && current != null && track.id.equals(current.id);
                // Playing depends on loaded, so an is-playing flag for some other track never
                // brings up the pause button here.
                playing = loaded && intent.getBooleanExtra("io.calvaza.android.player.EXTRA_IS_PLAYING", false);
                updateButtons();
            }
        }
    };

    public BasePlayerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.BasePlayerView, defStyleAttr, 0);
        serviceClass = style.getString(R.styleable.BasePlayerView_playerService);
        style.recycle();

        // The layout must be inflated before the lookups below, and it must contain both button
        // ids.
        inflate(context, R.layout.view_audio_player, this);
        playButton = findViewById(R.id.audio_player_play);
        pauseButton = findViewById(R.id.audio_player_pause);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A paused track goes on from where it stopped; any other starts from the beginning.
                send(loaded ? "io.calvaza.android.player.audio.ACTION_RESUME" : "io.calvaza.android.player.audio.ACTION_PLAY");
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                send("io.calvaza.android.player.audio.ACTION_PAUSE");
            }
        });
        // Both flags start false, so the play button shows and the pause button is hidden until a
        // broadcast says otherwise.
        updateButtons();
    }

    /**
     * Clearing both flags makes the next play click send ACTION_PLAY rather than ACTION_RESUME,
     * until a broadcast reports that the service holds this new track.
     */
    public void setTrack(final TrackData track) {
        this.track = track;
        loaded = false;
        playing = false;
        updateButtons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered here and unregistered in onDetachedFromWindow, so each attach
        // is paired with exactly one unregister.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver,
                new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
        super.onDetachedFromWindow();
    }

    private void send(final String action) {
        // The intent names the service class from the attribute. The track is null if setTrack has
        // not been called yet.
        getContext().startService(new Intent(action).setClassName(getContext(), serviceClass)
                .putExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA", track));
    }

    private void updateButtons() {
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }
}
