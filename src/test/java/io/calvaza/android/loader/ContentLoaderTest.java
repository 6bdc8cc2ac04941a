/*
 * Robolectric tests of content loading, each starting from a first launch done in @Before. They
 * cover the copy of the bundled www assets and the refresh from the content server run by AppHost;
 * host.publish and host.unpublish decide what that server offers. They also cover the tour media
 * download by UpdateService, checked by MD5 and network type, the recopy of the tour database
 * after an app upgrade, and the connectivity broadcast that starts updates. runLoader and
 * downloadTour run the loader and the service on the test thread.
 */
package io.calvaza.android.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import io.calvaza.app.AppHost;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.services.update.UpdateService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The content loader jobs, with AppComponents and TourDataComponents as CalvazaApplication fills
 * them and the content server stood in by the one the app host runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The first launch: the splash runs the loader, then the scenario opens the first screen. */
    @Before
    public void firstLaunch() throws Exception {
        // Runs the splash loader once, so every test starts with the bundled content already in
        // place.
        host.firstLaunch();
    }

    @Test
    public void firstLaunchCopiesTheBundledContent() throws Exception {
        // the four files that SplashActivity waits for
        assertTrue(AppComponents.cacheDirSupplier.get().isDirectory());
        assertTrue(AppComponents.assetsDefinitionFile.get().isFile());
        assertTrue(AppComponents.settingsAssetsDir.get().isDirectory());
        assertTrue(AppComponents.tourFileSupplier.get().isFile());

        // Each copied file is byte-identical to its bundled asset under www/; settings assets are
        // copied by file name into settingsAssetsDir.
        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));
        assertArrayEquals(asset("www/assets.json"), read(AppComponents.assetsDefinitionFile.get()));
        assertArrayEquals(asset("www/settings.json"), read(AppComponents.settingsFile.get()));
        assertArrayEquals(asset("www/manifest.json"), read(AppComponents.manifestFile.get()));
        assertArrayEquals(asset("www/settings-assets/wz-asset-logo"),
                read(new File(AppComponents.settingsAssetsDir.get(), "wz-asset-logo")));
    }

    @Test
    public void refreshFetchesTheServerContent() throws Exception {
        byte[] toursql = "a newer tour database".getBytes(StandardCharsets.UTF_8);
        // The published assets.json is the bundled one with one 32-hex-digit value replaced, so it
        // differs from the local copy and the refresh can be seen to write it.
        byte[] assets = new String(asset("www/assets.json"), StandardCharsets.UTF_8)
                .replace("e9567421462d10615c6b608b1cd1647e", "0123456789abcdef0123456789abcdef").getBytes(StandardCharsets.UTF_8);
        host.publish("toursql.sqlite", toursql);
        host.publish("assets.json", assets);

        // Runs the loader chain again, now against the published server files.
        runLoader();

        assertArrayEquals(toursql, read(AppComponents.tourFileSupplier.get()));
        assertArrayEquals(assets, read(AppComponents.assetsDefinitionFile.get()));
        // After a successful refresh, tourSqlTempFile no longer exists.
        assertFalse(AppComponents.tourSqlTempFile.get().exists());
    }

    @Test
    public void failedRefreshKeepsTheCurrentFiles() throws Exception {
        host.publish("toursql.sqlite", "a newer tour database".getBytes(StandardCharsets.UTF_8));
        host.unpublish("assets.json");

        // assets.json is missing on the server: the tour database fetched before it is not kept
        try {
            // The missing assets.json makes the chain throw a RuntimeException; if it returns
            // normally, fail stops the test.
            runLoader();
            fail("the refresh should fail");
        } catch (RuntimeException expected) {
            // the chain stops before the files are moved in
        }
        // Both files still hold the bundled bytes, so the tour database fetched before the failure
        // was never moved in.
        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));
        assertArrayEquals(asset("www/assets.json"), read(AppComponents.assetsDefinitionFile.get()));
    }

    @Test
    public void tourDownloadFetchesItsMediaAndReportsProgress() throws Exception {
        // A Wi-Fi network is needed for the download to run; tourDownloadWaitsForWifi shows what
        // happens on mobile data.
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);

        UpdateService service = downloadTour("wz:tour:1");

        File inventory = AppComponents.localDataSource.get();
        // Each media file downloaded into the inventory folder is checked against a fixed MD5
        // digest.
        assertEquals("1a31c2e7d9cc12c7af595e4efbede007", md5(read(new File(inventory, "inventory/img1.png"))));
        assertEquals("8b8e62aa83f38d88961dfff94c1e68d6", md5(read(new File(inventory, "inventory/aud1.mp3"))));
        assertEquals("4c0e79b13d5c0614cb7dbe7994906ff9", md5(read(new File(inventory, "inventory/icon1.png"))));
        assertEquals("dc09fdf64470361479a3a24d4597f994", md5(read(new File(inventory, "inventory/img2.png"))));
        // img1's digest is also recorded in the "asset-metadata" preferences, under a key built
        // from the global scope and the asset id.
        assertEquals("1a31c2e7d9cc12c7af595e4efbede007", app.getSharedPreferences("asset-metadata", 0)
                .getString("asset-metadata-md5-global-wz:asset:img1", null));
        // While the service runs, its foreground notification text starts with "Downloading ".
        Notification progress = shadowOf(service).getLastForegroundNotification();
        assertTrue(shadowOf(progress).getContentText().toString().startsWith("Downloading "));
        // When the download finishes, a separate notification posted under id 124 reports
        // completion.
        assertEquals("The tours are downloaded.", shadowOf(shadowOf(service.getSystemService(
                android.app.NotificationManager.class)).getNotification(124)).getContentText().toString());
    }

    @Test
    public void tourDownloadFetchesOnlyTheMediaWhoseMd5Differs() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        downloadTour("wz:tour:1");
        File img1 = new File(AppComponents.localDataSource.get(), "inventory/img1.png");
        File img2 = new File(AppComponents.localDataSource.get(), "inventory/img2.png");
        // img2 is overwritten so that its MD5 no longer matches, while img1 keeps its correct
        // content.
        Files.write(img2.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        // a second download of img1 would now get the server's 404 page
        host.unpublish("inventory/img1.png");

        // The second download must fetch img2 again and skip img1; had img1 been fetched, the
        // server's 404 page would now replace it.
        downloadTour("wz:tour:1");

        assertEquals("dc09fdf64470361479a3a24d4597f994", md5(read(img2)));
        assertEquals("1a31c2e7d9cc12c7af595e4efbede007", md5(read(img1)));
    }

    @Test
    public void tourDownloadWaitsForWifi() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);

        UpdateService service = downloadTour("wz:tour:1");

        // On mobile data the service stops itself before writing any media file.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(new File(AppComponents.localDataSource.get(), "inventory/img1.png").exists());
    }

    @Test
    public void appUpgradeReplacesTheCopiedTourDatabase() throws Exception {
        byte[] older = "an older tour database".getBytes(StandardCharsets.UTF_8);
        // the server has nothing newer
        host.unpublish("toursql.sqlite");
        // A local database that differs from the bundled one, with nothing newer on the server to
        // replace it.
        Files.write(AppComponents.tourFileSupplier.get().toPath(), older);

        // at the next launch the bundled database is copied only when there is none
        relaunch();
        // A plain relaunch keeps the existing database, because the bundled copy is only made when
        // none exists.
        assertArrayEquals(older, read(AppComponents.tourFileSupplier.get()));

        // the version an older app left is below this one's
        app.getSharedPreferences("manifest", 0).edit().putInt("app-version", 0).commit();
        relaunch();
        // Seeing a lower stored version, the launch copies the bundled database over the older
        // one.
        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));
    }

    @Test
    public void connectivityStartsTheUpdateOfTheTourSetAndOfEachTour() throws Exception {
        // With no active network, the connectivity broadcast starts no service at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedService());

        // A mobile network is enough to start the updates, even though the media download itself
        // waits for Wi-Fi.
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        List<String> started = new ArrayList<>();
        // Polls at most 500 times, sleeping 10 ms while nothing new has started, until four
        // services have started; each entry reads like "true wz:tour:1", that is, the tour-set
        // flag and the item id.
        for (int i = 0; i < 500 && started.size() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                Thread.sleep(10);
                continue;
            }
            assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
            started.add(intent.getBooleanExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false)
                    + " " + intent.getStringExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID"));
        }
        // The tour-set update comes first, then one update for each tour in order.
        assertEquals(Arrays.asList("true wz:tour:1", "false wz:tour:1", "false wz:tour:2", "false wz:tour:3"), started);
    }

    /** The loader chain CalvazaApplication set up, as SplashActivity runs it, on the test thread. */
    private void runLoader() {
        // The synchronizer's steps are passed through unchanged; a failure anywhere in the chain
        // reaches the caller as the RuntimeException that failedRefreshKeepsTheCurrentFiles
        // catches.
        e.a_2.a(AppComponents.assetSynchronizer.sync(steps -> steps)).b();
    }

    private void relaunch() throws InterruptedException {
        // Closes every activity and launches again; reaching TilesetActivity shows the launch got
        // past loading.
        host.closeAll();
        host.launch();
        host.await(TilesetActivity.class);
    }

    /** Starts the download service for a tour and waits until it stops itself. */
    private UpdateService downloadTour(String tourId) throws InterruptedException {
        // Targets a single tour rather than the tour set, using the same extras the connectivity
        // test reads.
        ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class,
                new Intent(app, UpdateService.class)
                        .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false)
                        .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", tourId));
        // Creates the service and delivers the intent with flags 0 and start id 1.
        UpdateService service = controller.create().startCommand(0, 1).get();
        // Waits up to about 5 seconds (500 × 10 ms); it returns even if the service never stopped,
        // so the assertions fail instead of the test hanging.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        return service;
    }

    private void setActiveNetwork(int type) {
        // Reports a connected network of the given type as the active one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private byte[] asset(String path) throws IOException {
        try (InputStream in = app.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Formats the MD5 digest as lowercase hex with two digits per byte; a byte of -1 becomes "ff"
     * and a byte of 10 becomes "0a", so the result is always 32 characters.
     */
    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

}
