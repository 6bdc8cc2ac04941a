/*
 * Plays a video track in VideoPlayer under Robolectric's ShadowMediaPlayer. A 10 s media is
 * registered for the track's file URL, so no real file is needed. The test clicks play and moves
 * the main looper's clock on. It then checks the pause button, the position saved in
 * PlayerManager.cache, looping at the end, the play and pause events in the analytics file, and
 * that a second player given the same track starts where the first left off.
 */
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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsReportsSavesItsPositionLoopsAndResumesThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaTrack.Builder trackBuilder = new MediaTrack.Builder();
        trackBuilder.id = "poi-12:video";
        trackBuilder.url = "file:///sdcard/calvaza/poi-12.mp4";
        MediaTrack track = trackBuilder.build();
        // MediaInfo(10000, 0) gives the media a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(track.url)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VideoPlayer player = new VideoPlayer(activity);
        activity.setContentView(player);
        player.setTrack(track);
        // Runs the work setTrack posted, so the play button acts on a prepared player.
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.video_player_play_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_player_pause_button).getVisibility());
        // After 3 s of playback the saved position is about 3000 ms, within 500 ms.
        assertEquals(3000, PlayerManager.cache.getPosition(track.id), 500);

        // At the end it starts again from the beginning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(player.isPlaying());
        assertEquals(2000, player.getPosition(), 500);
        player.findViewById(R.id.video_player_pause_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls until the newest poi:media line holds the pause, so the first and last events
        // compared below are complete.
        List<String> events = videoEvents(app, "media:pause");
        assertEquals("poi:media media:play poi-12:video", events.get(0));
        assertEquals("poi:media media:pause poi-12:video", events.get(events.size() - 1));

        VideoPlayer next = new VideoPlayer(activity);
        next.setTrack(track);
        shadowOf(Looper.getMainLooper()).idle();
        // The new player is never attached; it takes its start position from the cache the pause
        // left, about 2 s in, hence above 1000.
        assertEquals(PlayerManager.cache.getPosition(track.id), next.getPosition());
        assertTrue(next.getPosition() > 1000);
    }

    /** The video events the app keeps for the collector (screen, action, label), once the last has come. */
    private static List<String> videoEvents(Application app, String last) throws Exception {
        List<String> events = new ArrayList<>();
        File store = new File(app.getFilesDir(), "wz.analytics");
        // Up to 100 polls 50 ms apart, about 5 s; each poll rereads the whole file. If last never
        // comes, it returns what it has.
        for (int i = 0; i < 100 && (events.isEmpty() || !events.get(events.size() - 1).contains(last)); i++) {
            Thread.sleep(50);
            events.clear();
            for (String line : store.exists() ? Files.readAllLines(store.toPath()) : new ArrayList<String>()) {
                String[] columns = line.split(",");
                // Column 8 is the screen, 9 the action and 7 the label; only lines whose screen is
                // poi:media are kept.
                if (columns[8].equals("poi:media")) {
                    events.add(columns[8] + " " + columns[9] + " " + columns[7]);
                }
            }
        }
        return events;
    }
}
