/*
 * Tests the app's start under Robolectric through an AppHost rule, on the shared application from
 * RuntimeEnvironment whose shadow holds the granted permissions. Each test sets permissions,
 * launches or starts a screen, and then waits for the activity it expects: the language screen or
 * the home tileset, the permission screen and its settings route, the location prompt with its GPS
 * request, or the foreground and background reports read back from the host's collector.
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: splash, app-ready and the first screen, the storage permission, GPS, beacons, background. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchOpensTheLanguageScreenAndTheNextOneHome() throws Exception {
        // Storage is granted before the launch, so the permission screen is skipped and the first
        // launch goes straight to the language choice.
        shadowOf(app).grantPermissions(STORAGE);
        host.launch();
        host.await(ChooseLanguageActivity.class);

        // Within the same test the second launch goes home to the tileset instead of the language
        // screen, so the first launch's choice has to outlive closing every screen.
        host.closeAll();
        host.launch();
        host.await(TilesetActivity.class);
    }

    @Test
    public void withoutStorageThePermissionScreenShowsAndGrantingReturnsToTheSplash() throws Exception {
        host.launch();
        RequestingPermissionActivity screen = host.await(RequestingPermissionActivity.class);
        // The permission screen's first request is for storage, since nothing was granted before
        // the launch.
        assertEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // denied for good: only the way through the settings is left
        screen.onRequestPermissionsResult(188, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // After a denial the grant button is hidden, so the settings button is the only way left.
        assertEquals(View.GONE, screen.findViewById(R.id.permission_grant).getVisibility());
        screen.findViewById(R.id.permission_settings).performClick();
        host.settle(100);
        // The last intent that left the app has to open the app's details page in the system
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.outside.get(host.outside.size() - 1).getAction());
        host.leave();

        // The grant happens while the app is away, so that coming back sends it through the splash
        // again and on to the first-launch language screen.
        shadowOf(app).grantPermissions(STORAGE);
        host.comeBack();
        host.await(SplashActivity.class);
        host.await(ChooseLanguageActivity.class);
    }

    @Test
    public void aScreenThatAsksForGpsPromptsForLocationAndStartsTheGps() throws Exception {
        host.firstLaunch();

        // The GPS_STATE extra set to true is what makes the tileset ask for location before it
        // shows.
        host.start(new Intent(app, TilesetActivity.class)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", true));
        SimpleGrantPermissionActivity prompt = host.await(SimpleGrantPermissionActivity.class);
        assertEquals(LOCATION, shadowOf(prompt).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(LOCATION);
        // The result is handed to the prompt directly, after the shadow grant, as the system
        // dialog would return it.
        prompt.onRequestPermissionsResult(88, new String[] {LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});

        host.await(TilesetActivity.class);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // Once the tileset is back, the GPS provider has to hold at least one location request.
        assertFalse(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void theAppInBackgroundForFiveSecondsReportsIt() throws Exception {
        host.firstLaunch();
        // the splash was stopped once the language screen had started: the app stayed in front
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        // Only the leave and the five seconds after it may add a report: the expected list is
        // exactly one foreground and then one background event.
        host.leave();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("app_goto_foreground", "app_goto_background"), systemReports());
    }

    /** The system events the collector got from the app session that reported going to the background. */
    private List<String> systemReports() throws InterruptedException {
        // Polls for up to 20 seconds of wall-clock time and lets the host settle 100 between
        // rounds, because the collector may receive the reports late. Each line is split on
        // commas: column 1 is the session, column 6 the event kind and column 9 the event name.
        // For example, a line whose column 1 is S1 and which ends in ",app_goto_background" picks
        // session S1, and then only the lines of S1 marked "system" are kept, in collector order.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; host.settle(100)) {
            for (String report : host.collector.lines()) {
                if (report.endsWith(",app_goto_background")) {
                    String session = report.split(",")[1];
                    // The lines are read again here, so reports that arrived after the background
                    // line are counted as well.
                    return host.collector.lines().stream().map(line -> line.split(","))
                            .filter(columns -> columns[1].equals(session) && columns[6].equals("system"))
                            .map(columns -> columns[9]).collect(Collectors.toList());
                }
            }
        }
        throw new AssertionError("no background report");
    }
}
