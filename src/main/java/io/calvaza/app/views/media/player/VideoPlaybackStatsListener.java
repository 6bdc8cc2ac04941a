/*
 * Turns player track events into statistics events. Start and pause each send one event with a
 * fixed action and screen name. The label is the track id.
 */
package io.calvaza.app.views.media.player;

import io.calvaza.android.player.TrackListener;
import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;

/** Send playback video stats. */
public final class VideoPlaybackStatsListener implements TrackListener {
    /**
     * Every event built by this listener is sent to this tracker.
     */
    private final StatisticsTracker statistics;

    public VideoPlaybackStatsListener(StatisticsTracker statistics) {
        this.statistics = statistics;
    }

    @Override public final void onTrackStarted(MediaTrack mediaTrack) {
        final Event.EventBuilder builder = new Event.EventBuilder();
        builder.action = "media:play";
        builder.screenName = "poi:media";
        // The label is the track id, so play events can be counted per media item.
        statistics.track(builder.label(mediaTrack.id).build());
    }

    @Override public final void onTrackPaused(MediaTrack mediaTrack) {
        final Event.EventBuilder builder = new Event.EventBuilder();
        builder.action = "media:pause";
        builder.screenName = "poi:media";
        // The pause event uses the same screen name as play, so it differs only in action.
        statistics.track(builder.label(mediaTrack.id).build());
    }
}
