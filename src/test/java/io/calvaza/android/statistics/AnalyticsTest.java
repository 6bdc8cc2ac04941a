/*
 * Checks the event pipeline: a screen annotated with TrackedScreen that implements ScreenTracked
 * writes begin and end events carrying its tags, and the app writes foreground and background
 * events, all as CSV lines in a file under filesDir. EventSenderService, or
 * Analytics.sender.flush, posts that batch to the collector stub the AppHost rule runs.
 * visitScreen is the shared first step: it opens and leaves the screen, lets 5 s pass, and polls
 * the file for four lines through awaitLines. The file is cleared only after a successful post;
 * offline or with the collector down, it stays for the next try.
 */
package io.calvaza.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import io.calvaza.android.statistics.activity.ScreenTracked;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.android.statistics.activity.TrackedScreen;
import io.calvaza.android.statistics.sender.service.EventSenderService;
import io.calvaza.app.AppHost;
import io.calvaza.stub.collector.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The annotation's name is written as the screen column, and the tags() values are appended to
     * its begin and end lines.
     */
    @TrackedScreen(name = "poi:detail")
    public static class TrackedActivity extends Activity implements ScreenTracked {
        @Override
        public String[] tags() {
            return new String[] {"poi1", "tour1"};
        }
    }

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app reads, so writing system-collect-url here points the sender at
     * another collector.
     */
    private final SharedPreferences preferences = AppContext.getPreferences();
    // where CalvazaApplication keeps the events
    private final File eventFile = new File(app.getFilesDir(), "wz.analytics");

    /** Opens and leaves the tracked screen, then lets the app sit 5 s in the background. */
    private List<String> visitScreen() throws Exception {
        // setup runs create, start and resume, so the foreground and begin events come first;
        // pause and stop then give the end and background events.
        ActivityController<TrackedActivity> controller = Robolectric.buildActivity(TrackedActivity.class).setup();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return awaitLines(4);
    }

    /** The store writes on its own thread: waits until the event file holds the lines. */
    private List<String> awaitLines(int count) throws Exception {
        // Up to 100 polls 50 ms apart, about 5 s. It returns as soon as there are at least count
        // lines, so callers check the exact size themselves.
        for (int i = 0; i < 100; i++) {
            if (eventFile.exists()) {
                List<String> lines = Files.readAllLines(eventFile.toPath(), StandardCharsets.UTF_8);
                if (lines.size() >= count) {
                    return lines;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("event file has not got " + count + " lines");
    }

    @Test
    public void screenBeginEndAndForegroundBackgroundAreWrittenAsCsvLines() throws Exception {
        List<String> lines = visitScreen();

        assertEquals(4, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith(",system,null,null,app_goto_foreground"));
        assertTrue(lines.get(1), lines.get(1).endsWith(",null,null,poi:detail,begin,poi1,tour1"));
        assertTrue(lines.get(2), lines.get(2).endsWith(",null,null,poi:detail,end,poi1,tour1"));
        assertTrue(lines.get(3), lines.get(3).endsWith(",system,null,null,app_goto_background"));
        // sdk version, session, package, version name, device id and device info come first
        String[] columns = lines.get(0).split(",");
        assertEquals("v0.2", columns[0]);
        assertEquals(app.getPackageName(), columns[2]);
        // Everything before ",system," on the first line is the shared leading columns. The screen
        // lines carry null in that place, so each line starting with this prefix shows that all
        // four share the session and device columns.
        String defaults = lines.get(0).substring(0, lines.get(0).indexOf(",system,"));
        for (String line : lines) {
            assertTrue(line, line.startsWith(defaults + ","));
        }
    }

    @Test
    public void senderServicePostsTheBatchToTheCollectorAndClearsIt() throws Exception {
        List<String> lines = visitScreen();
        // among the services the app started (the sync too)
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(EventSenderService.class.getName()))
                .findFirst().get();

        // Only creates the service with the intent the app sent; polling then allows up to 200 ×
        // 50 ms, 10 s, for the service's wait before it posts.
        Robolectric.buildService(EventSenderService.class, started).create();
        // the service waits 5 s while online before it posts
        for (int i = 0; i < 200 && host.collector.lines().size() < lines.size(); i++) {
            Thread.sleep(50);
        }

        // The collector received exactly the lines, in order, and the posted file is gone.
        assertEquals(lines, host.collector.lines());
        assertFalse(eventFile.exists());
    }

    @Test
    public void failedPostKeepsTheBatchForTheNextTry() throws Exception {
        List<String> lines = visitScreen();
        // The active network is kept so it can be restored after the offline step.
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();

        // offline: nothing is posted
        connectivity.setActiveNetworkInfo(null);
        // flush returns true while a batch exists, even when nothing could be posted; the file
        // still holds the same four lines.
        assertTrue(Analytics.sender.flush());
        assertEquals(lines, awaitLines(4));
        assertEquals(Collections.emptyList(), host.collector.lines());

        // online, collector unreachable
        connectivity.setActiveNetworkInfo(network);
        // Online but with the collector stopped, the post fails and the batch stays.
        host.collector.stop();
        assertTrue(Analytics.sender.flush());
        assertEquals(lines, awaitLines(4));

        CollectorServer restarted = new CollectorServer();
        try {
            // commit writes synchronously, so the next flush already posts to the new collector.
            preferences.edit().putString("system-collect-url", restarted.url()).commit();
            assertTrue(Analytics.sender.flush());
            assertEquals(lines, restarted.lines());
            // After the successful post the batch is gone, so flush returns false.
            assertFalse(Analytics.sender.flush());
        } finally {
            // Stops the server even when an assertion fails, so its port is not left open.
            restarted.stop();
        }
    }
}
