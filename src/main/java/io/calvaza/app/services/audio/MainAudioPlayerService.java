package io.calvaza.app.services.audio;

import android.support.v4.content.LocalBroadcastManager;

import io.calvaza.android.player.audio.AudioPlaybackService;
import io.calvaza.android.player.audio.PlayerCallbacks;
import io.calvaza.android.player.audio.data.TrackData;
import io.calvaza.android.player.audio.intent.PlayerStateIntents;

/**
 * The app's audio player: plays the tour and POI audio tracks and tells the player views of each
 * change of state.
 */
public final class MainAudioPlayerService extends AudioPlaybackService {

    public MainAudioPlayerService() {
        super(new StateBroadcaster());
    }

    @Override
    public void onDestroy() {
        // Once the service is gone no track is loaded any more: the views forget the paused one.
        player.release();
        StateBroadcaster.send(this, null, false);
        super.onDestroy();
    }

    static final class StateBroadcaster implements PlayerCallbacks {

        static void send(final AudioPlaybackService service, final TrackData track, final boolean isPlaying) {
            LocalBroadcastManager.getInstance(service)
                    .sendBroadcast(PlayerStateIntents.create(service.getClass(), track, isPlaying));
        }

        @Override
        public void onServiceCreated(final AudioPlaybackService service) {
        }

        @Override
        public void onTrackPrepared(final AudioPlaybackService service, final TrackData track) {
            send(service, track, true);
        }

        @Override
        public void onTrackPaused(final AudioPlaybackService service, final TrackData track) {
            send(service, track, false);
        }

        @Override
        public void onTrackStopped(final AudioPlaybackService service, final TrackData track) {
            send(service, track, false);
        }

        @Override
        public void onTrackResumed(final AudioPlaybackService service, final TrackData track) {
            send(service, track, true);
        }
    }
}
