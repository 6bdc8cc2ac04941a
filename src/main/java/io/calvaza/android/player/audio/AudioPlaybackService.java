/*
 * Abstract Android Service that plays one track at a time on a single MediaPlayer, driven by
 * action strings sent to onStartCommand. A PLAY request resets the player and prepares the track
 * asynchronously, and onPrepared then starts playback and arms completion handling. The fields
 * track, prepared and the two volumes are shared by these handlers, and every state change is
 * reported to the PlayerCallbacks a subclass passes in.
 */
package io.calvaza.android.player.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import io.calvaza.android.player.audio.data.TrackData;

import java.io.IOException;

/**
 * Background playback of tracks.
 */
public abstract class AudioPlaybackService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    private static final String TAG = "a";

    /**
     * Reused for every track, so each PLAY must reset it before setting a new source.
     */
    public final MediaPlayer player = new MediaPlayer();

    private final PlayerCallbacks listener;

    private TrackData track;
    /**
     * This is true only between onPrepared and stopPlayback or the next play request. resume()
     * checks it so start() is never called on an unprepared player.
     */
    private boolean prepared;
    /**
     * Remembered so a SET_VOLUME request missing one channel keeps that channel's current level.
     */
    private float volumeLeft;
    private float volumeRight;

    public AudioPlaybackService(final PlayerCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The prepared listener is registered once, while the completion listener is attached only
        // after each track is prepared.
        player.setOnPreparedListener(this);
        setVolume(1.0f, 1.0f);
        listener.onServiceCreated(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if ("io.calvaza.android.player.audio.ACTION_PLAY".equals(action)) {
                // Replaced before preparing, so onPrepared and any failure report the new track.
                track = intent.getParcelableExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA");

                try {
                    // Detached until onPrepared reattaches it, so completion is handled only for a
                    // prepared track.
                    player.setOnCompletionListener(null);
                    // Cleared first so a RESUME arriving while the new track loads is ignored.
                    prepared = false;
                    player.stop();
                    // reset returns the player to its idle state, which setDataSource requires.
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(this, Uri.parse(track.url));
                    // Returns at once, and playback begins later in onPrepared.
                    player.prepareAsync();
                } catch (IOException e) {
                    Log.e(TAG, "Cannot set player audio source.", e);
                    stopPlayback();
                }
            } else if ("io.calvaza.android.player.audio.ACTION_PAUSE".equals(action)) {
                pause();
            } else if ("io.calvaza.android.player.audio.ACTION_RESUME".equals(action)) {
                resume();
            } else if ("io.calvaza.android.player.audio.ACTION_STOP".equals(action)) {
                TrackData otherTrack = intent.getParcelableExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA");

                // A STOP without a track stops whatever is loaded, while one naming another track
                // is ignored, so a stale stop cannot end newer playback.
                if (otherTrack == null || isCurrentTrack(otherTrack)) {
                    stopPlayback();
                }
            } else if ("io.calvaza.android.player.audio.ACTION_SET_VOLUME".equals(action)) {
                // Missing extras fall back to the stored levels, so LEFT=0.5 alone gives (0.5,
                // previous right).
                setVolume(
                        intent.getFloatExtra("io.calvaza.android.player.audio.EXTRA_VOLUME_LEFT", volumeLeft),
                        intent.getFloatExtra("io.calvaza.android.player.audio.EXTRA_VOLUME_RIGHT", volumeRight)
                );
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Finishing a track stops the whole service.
        stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        listener.onTrackPrepared(this, track);
        player.setOnCompletionListener(this);
        player.start();
        // Set after start so resume works only once playback has really begun.
        prepared = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public final boolean isCurrentTrack(final TrackData other) {
        // False whenever nothing is loaded.
        return track != null && other.id.equals(track.id);
    }

    public final void pause() {
        // The callback fires only when something was actually playing.
        if (player.isPlaying()) {
            listener.onTrackPaused(this, track);
            player.pause();
        }
    }

    public final void resume() {
        // Ignored until the current track is prepared.
        if (prepared) {
            listener.onTrackResumed(this, track);
            player.start();
        }
    }

    public final void seekTo(int timeInMillis) {
        player.seekTo(timeInMillis);
    }

    private void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
        player.setVolume(left, right);
    }

    /**
     * The listener gets the track before it is cleared, and it may be null if nothing was loaded;
     * the player is stopped, not reset, and stopSelf ends the service.
     */
    private void stopPlayback() {
        prepared = false;
        listener.onTrackStopped(this, track);
        track = null;
        player.stop();
        stopSelf();
    }

    public final class LocalBinder extends Binder {

    }
}
