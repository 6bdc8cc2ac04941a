/*
 * Checks that an ordinary activity does not enter lock task on a device-owned setup. Also checks
 * that DefaultKioskActivity offers, downloads and installs an update according to the metadata
 * JSON on the host's content server. Each update test publishes metadata.json, and the apk if
 * needed, through host.publish. It starts the screen with startKiosk, which waits for the update
 * check to end. It then reads the offer button, the latest toast and host.outside, where the
 * installer intent is expected.
 */
package io.calvaza.app.kiosk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import io.calvaza.android.kiosk.activities.DefaultKioskActivity;
import io.calvaza.android.kiosk.receivers.KioskAdminReceiver;
import io.calvaza.app.AppHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KioskTest {

    /** The kiosk as CalvazaApplication sets it up, its update metadata on the content server stand-in. */
    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lockTaskStaysOffOnAnOwnedDevice() {
        ComponentName admin = new ComponentName(app, KioskAdminReceiver.class);
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        // Registered as both active admin and device owner, the setup in which lock task could be
        // pinned; the asserts show it stays off.
        shadowOf(devicePolicyManager).setDeviceOwner(admin);

        // A plain Activity is enough: its lock task state is read right after create.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(shadowOf(activity).isLockTask());
        // No package is allowlisted for lock task either.
        assertEquals(0, devicePolicyManager.getLockTaskPackages(admin).length);
    }

    @Test
    public void updateIsOfferedOnlyWhenNewer() throws Exception {
        // 1905152114 is offered but 1905152113, one less, is not, so the cut lies exactly between
        // these two timestamps.
        writeMetadata(1905152114L);
        Button button = startKiosk().findViewById(android.R.id.button1);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The label joins the metadata's name and its timestamp.
        assertEquals("Download the update Calvaza 2.0 (1905152114)", button.getText().toString());

        writeMetadata(1905152113L);
        // A new kiosk screen reads the rewritten metadata; its offer button is hidden.
        assertEquals(View.GONE, startKiosk().findViewById(android.R.id.button1).getVisibility());
    }

    @Test
    public void theOfferedUpdateOpensTheInstallerOnlyOnceItsFileIsThere() throws Exception {
        writeMetadata(1905152114L);
        Activity kiosk = startKiosk();
        Button button = kiosk.findViewById(android.R.id.button1);
        // the server has no such file yet: its error page is no update
        button.performClick();
        // The button hides while the download runs; its return marks the end of the attempt.
        host.until(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Unable to download apk...", ShadowToast.getTextOfLatestToast());
        assertTrue(host.outside.isEmpty());

        host.publish("kiosk/calvaza.apk", new byte[] {1, 2, 3});
        button.performClick();
        host.until(() -> button.getVisibility() == View.VISIBLE);
        // The first intent that left the app is the installer. Its data is a local file whose
        // bytes must equal the published ones.
        Intent installer = host.outside.get(0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
    }

    @Test
    public void failedFetchHidesTheOffer() throws Exception {
        // With the content server stopped, the metadata fetch fails.
        host.content.stop();
        Activity kiosk = startKiosk();

        assertEquals(View.GONE, kiosk.findViewById(android.R.id.progress).getVisibility());
        assertEquals(View.GONE, kiosk.findViewById(android.R.id.button1).getVisibility());
        assertEquals("Unable to retrieve available update...", ShadowToast.getTextOfLatestToast());
    }

    private void writeMetadata(long timestamp) throws IOException {
        // The description field carries the URL the apk is downloaded from; the timestamp goes in
        // unquoted, as a JSON number.
        String json = "{\"timestamp\":" + timestamp + ",\"name\":\"Calvaza 2.0\",\"description\":\""
                + host.content.url("content/kiosk/calvaza.apk") + "\"}";
        host.publish("kiosk/metadata.json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the kiosk screen and waits for its update check to come back. */
    private Activity startKiosk() throws InterruptedException {
        // Each call builds a new screen, so it reads the metadata published just before.
        Activity activity = Robolectric.buildActivity(DefaultKioskActivity.class).create().get();
        View progress = activity.findViewById(android.R.id.progress);
        // The progress view hides once the update check returns, whether the check succeeded or
        // failed.
        host.until(() -> progress.getVisibility() != View.VISIBLE);
        return activity;
    }
}
