/*
 * Hooks the service calls once after creation and then on each track's preparation, pause, resume
 * and stop, always passing itself and the current track.
 */
package io.calvaza.android.player.audio;

import io.calvaza.android.player.audio.data.TrackData;

public interface PlayerCallbacks {

    void onServiceCreated(AudioPlaybackService service);

    void onTrackPrepared(AudioPlaybackService service, TrackData track);

    void onTrackPaused(AudioPlaybackService service, TrackData track);

    void onTrackStopped(AudioPlaybackService service, TrackData track);

    void onTrackResumed(AudioPlaybackService service, TrackData track);
}
