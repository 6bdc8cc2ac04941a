package io.calvaza.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Rule;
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

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch();
        System.out.println("Screen: " + host.settle(3000).getClass().getName());
        for (String text : host.visibleTexts()) {
            System.out.println("  " + text);
        }
    }
}
