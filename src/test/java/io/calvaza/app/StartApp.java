package io.calvaza.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (mvn -B -q test -Dtest=StartApp): the manifest's Application under Robolectric,
 * the local server stand-ins, the launcher activity as the user taps it, with the storage
 * permission granted; prints the screen it settles on and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServers servers = new AppServers(Files.createTempDirectory("content").toFile());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityHost host = new ActivityHost();
            host.launch();
            System.out.println("Screen: " + host.settle(3000).getClass().getName());
            for (String text : host.visibleTexts()) {
                System.out.println("  " + text);
            }
        } finally {
            servers.stop();
        }
    }
}
