/*
 * Stops the main audio player service as the user moves between screens, so playback survives only
 * on media screens and on a tour or POI detail screen reopened for the same id as the last one
 * seen. onActivityStarted picks the case by activity type, and resolveId compares the id in the
 * launching intent with the stored tourId or poiId, stopping playback when the id changed or is
 * missing.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.Context;

import io.calvaza.android.player.audio.PlayerControls;
import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;

public final class AudioPlaybackStopper extends LifecycleAdapter {
    private final Context context;
    private String tourId, poiId;

    public AudioPlaybackStopper(Context context) {
        this.context = context;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity instanceof TourDetailActivity) {
            tourId = resolveId(activity.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), tourId);
        } else if (activity instanceof PoiDetailActivity) {
            poiId = resolveId(activity.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"), poiId);
        } else if (!(activity instanceof MediaActivity)) {
            stopAudioService();
        }
    }

    private String resolveId(String id, String previous) {
        // Example: with poiId "a", a POI screen for "b" stops audio, while a second screen for "a"
        // keeps it playing.
        if (id == null || !id.equals(previous)) {
            stopAudioService();
        }

        return id;
    }

    private void stopAudioService() {
        // Clearing poiId means the next POI screen stops playback even if it shows the same POI.
        poiId = null;
        PlayerControls.requestStop(context, MainAudioPlayerService.class);
    }
}
