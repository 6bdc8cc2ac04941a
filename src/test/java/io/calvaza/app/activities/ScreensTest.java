package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens' jobs, with the parts set up as CalvazaApplication does (ScreenWiring). The screens
 * the rules open are caught where IntentForwarder takes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ScreenWiring app;

    @Before
    public void startLikeTheApp() throws Exception {
        app = new ScreenWiring(folder.getRoot());
    }

    @After
    public void stopServer() throws Exception {
        app.stop();
    }

    @Test
    public void theHomeTilesComeFromTheSettingsAndATileOpensItsScreen() throws Exception {
        Activity home = Robolectric.buildActivity(TilesetActivity.class).setup().get();
        ViewGroup grid = home.findViewById(R.id.tileset_grid);

        assertEquals(3, grid.getChildCount());
        assertEquals("Tours\nChoose a tour", text(grid.getChildAt(0), R.id.tile_panel));
        grid.getChildAt(0).performClick();
        assertEquals(ActivityClassRegistry.TOUR_LIST, app.nextScreen().getAction());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
