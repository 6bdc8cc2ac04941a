package io.calvaza.app.views.media.player;

import io.calvaza.android.player.TrackListener;
import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.events.Event;

/** Send playback video stats. */
public final class VideoPlaybackStatsListener implements TrackListener {
    private final StatisticsTracker statistics;

    public VideoPlaybackStatsListener(StatisticsTracker statistics) {
        this.statistics = statistics;
    }

    /**
     * Play and pause events share the screen "poi:media" and use the track id as their label.
     */
    @Override public final void onTrackStarted(MediaTrack mediaTrack) {
        final Event.Builder builder = new Event.Builder();
        builder.action = "media:play";
        builder.screen = "poi:media";
        statistics.track(builder.label(mediaTrack.id).build());
    }

    @Override public final void onTrackPaused(MediaTrack mediaTrack) {
        final Event.Builder builder = new Event.Builder();
        builder.action = "media:pause";
        builder.screen = "poi:media";
        statistics.track(builder.label(mediaTrack.id).build());
    }
}
