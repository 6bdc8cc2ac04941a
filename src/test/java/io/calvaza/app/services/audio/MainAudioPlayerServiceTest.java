package io.calvaza.app.services.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.media.audio.view.BasePlayerView;
import io.calvaza.android.player.audio.PlayerControls;
import io.calvaza.android.player.audio.data.TrackData;
import io.calvaza.app.activities.lifecycle.AudioPlaybackStopper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainAudioPlayerServiceTest {

    private final TrackData track = new TrackData("poi-12", "file:///sdcard/calvaza/poi-12.mp3");
    private Application app;
    private ServiceController<MainAudioPlayerService> service;
    private BasePlayerView playerView;
    private int startId;

    @Before
    public void showPlayer() {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(track.url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        service = Robolectric.buildService(MainAudioPlayerService.class).create();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the services the app starts with its first screen (sync, analytics) are not this test's
        shadowOf(app).clearStartedServices();
        playerView = new BasePlayerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.playerService, MainAudioPlayerService.class.getName()).build(), 0);
        activity.setContentView(playerView);
        playerView.setTrack(track);
    }

    @Test
    public void playsPausesResumesAndStopsAPoiTrackKeepingItsPosition() {
        tap(R.id.audio_player_play);
        assertTrue(service.get().player.isPlaying());
        assertEquals(View.VISIBLE, playerView.findViewById(R.id.audio_player_pause).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(R.id.audio_player_pause);
        int pausedAt = service.get().player.getCurrentPosition();
        assertEquals(5000, pausedAt, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(service.get().player.isPlaying());
        assertEquals(pausedAt, service.get().player.getCurrentPosition());

        tap(R.id.audio_player_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(pausedAt + 2000, service.get().player.getCurrentPosition(), 100);

        PlayerControls.requestStop(app, MainAudioPlayerService.class);
        deliverStartedService();
        assertFalse(service.get().player.isPlaying());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(View.VISIBLE, playerView.findViewById(R.id.audio_player_play).getVisibility());

        // Once the stopped service is gone, play starts the track again instead of resuming it.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        playerView.findViewById(R.id.audio_player_play).performClick();
        assertEquals("io.calvaza.android.player.audio.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void leavingTheDetailScreensStopsTheAudio() {
        // As CalvazaApplication registers it.
        app.registerActivityLifecycleCallbacks(new AudioPlaybackStopper(app));
        tap(R.id.audio_player_play);
        assertTrue(service.get().player.isPlaying());

        Robolectric.buildActivity(Activity.class).setup();
        deliverStartedService();
        assertFalse(service.get().player.isPlaying());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private void tap(int buttonId) {
        playerView.findViewById(buttonId).performClick();
        deliverStartedService();
    }

    private void deliverStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        service.withIntent(intent).startCommand(0, ++startId);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
