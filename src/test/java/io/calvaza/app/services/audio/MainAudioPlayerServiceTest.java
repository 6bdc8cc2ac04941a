package io.calvaza.app.services.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.app.AppHost;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.TourScreens;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The POI detail's audio player from the app's start: the user plays, pauses and resumes the POI's
 * track through the player's buttons, and leaving the detail stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAudioPlayerServiceTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void thePoiTrackPlaysPausesResumesWhereItWasAndStopsWhenTheDetailIsLeft() throws Exception {
        // the media engine is a device: every track it is given lasts a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView pois = TourScreens.startFirstTour(host).findViewById(R.id.poi_list_recyclerview);
        host.until(() -> pois.getChildCount() == 3);
        pois.getChildAt(0).performClick();
        PoiDetailActivity detail = host.await(PoiDetailActivity.class);
        View player = detail.findViewById(R.id.audio_player);
        host.until(() -> player.getVisibility() == View.VISIBLE);

        tap(player, R.id.audio_player_play);
        MediaPlayer track = host.service(MainAudioPlayerService.class).player;
        assertTrue(track.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.audio_player_pause).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(player, R.id.audio_player_pause);
        int pausedAt = track.getCurrentPosition();
        assertEquals(5000, pausedAt, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(track.isPlaying());
        assertEquals(pausedAt, track.getCurrentPosition());

        tap(player, R.id.audio_player_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(pausedAt + 2000, track.getCurrentPosition(), 100);

        // back to the list: the track stops, and the service that stopped itself is gone
        detail.finish();
        host.settle(100);
        assertFalse(track.isPlaying());
        assertNull(host.service(MainAudioPlayerService.class));
    }

    private void tap(View player, int button) throws InterruptedException {
        player.findViewById(button).performClick();
        host.settle(100);
    }
}
