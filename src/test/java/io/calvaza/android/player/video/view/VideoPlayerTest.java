package io.calvaza.android.player.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.player.PlayerManager;
import io.calvaza.app.views.media.player.VideoPlaybackStatsListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void playsReportsSavesItsPositionLoopsAndResumesThere() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerManager.Builder playerBuilder = new PlayerManager.Builder();
        playerBuilder.statsListener = new VideoPlaybackStatsListener(
                event -> events.add(event.screenName + " " + event.action + " " + event.label));
        PlayerManager.init(app, playerBuilder);
        MediaTrack.Builder trackBuilder = new MediaTrack.Builder();
        trackBuilder.id = "poi-12:video";
        trackBuilder.url = "file:///sdcard/calvaza/poi-12.mp4";
        MediaTrack track = trackBuilder.build();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(track.url)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VideoPlayer player = new VideoPlayer(activity);
        activity.setContentView(player);
        player.setTrack(track);
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.video_player_play_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_player_pause_button).getVisibility());
        assertEquals(3000, PlayerManager.cache.getPosition(track.id), 500);

        // At the end it starts again from the beginning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(player.isPlaying());
        assertEquals(2000, player.getPosition(), 500);
        player.findViewById(R.id.video_player_pause_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("poi:media media:play poi-12:video", events.get(0));
        assertEquals("poi:media media:pause poi-12:video", events.get(events.size() - 1));

        VideoPlayer next = new VideoPlayer(activity);
        next.setTrack(track);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerManager.cache.getPosition(track.id), next.getPosition());
        assertTrue(next.getPosition() > 1000);
    }
}
