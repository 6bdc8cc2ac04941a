/*
 * Builds an intent with no target component that describes player state: the service class as a
 * name string, the track, and whether it is playing.
 */
package io.calvaza.android.player.audio.intent;

import android.content.Intent;

import io.calvaza.android.player.audio.AudioPlaybackService;
import io.calvaza.android.player.audio.data.TrackData;

public final class PlayerStateIntents {

    public static Intent create(final Class<? extends AudioPlaybackService> service,
                                final TrackData track,
                                final boolean isPlaying) {
        // The class is stored by getName(), so receivers must compare against that fully qualified
        // name, not a Class object.
        return new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE")
                .putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", service.getName())
                .putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", track)
                .putExtra("io.calvaza.android.player.EXTRA_IS_PLAYING", isPlaying);
    }
}
