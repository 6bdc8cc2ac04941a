/*
 * Checks the home, tour list and tour detail screens after a first launch. Tests drive them by
 * taps and rules events and wait through the AppHost rule and the main looper. Each test starts
 * from the language screen that the @Before step keeps in languages. home() chooses a language
 * there, tourList opens the list from the first home tile, and tourDetail dispatches the tour
 * selection event. awaitShown, progress and settle read state the screens reach through bar
 * animations, a private field and queued looper work.
 */
package io.calvaza.app.activities;

import static io.calvaza.app.activities.TourScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.AppHost;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.factory.repository.SettingsModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.views.ProgressIndicatorView;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.stub.billing.PlayBilling;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens' jobs, on the app as its first launch leaves it (the splash has run the loader and
 * the rules), with the content server stand-in of the app host.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The language screen left by the first launch, on which home() taps a flag.
     */
    private ChooseLanguageActivity languages;

    @Before
    public void firstLaunch() throws Exception {
        languages = host.firstLaunch();
    }

    @Test
    public void theHomeTilesComeFromTheSettingsAndATileOpensItsScreen() throws Exception {
        Activity home = home("fr");
        ViewGroup grid = home.findViewById(R.id.tileset_grid);

        // The settings give three tiles. The first tile's panel reads its title and its hint on
        // two lines.
        assertEquals(3, grid.getChildCount());
        assertEquals("Parcours\nChoisissez un parcours", text(grid.getChildAt(0), R.id.tile_panel));
        assertEquals(ActivityClassRegistry.TOUR_LIST, tourList(home).getIntent().getAction());
    }

    @Test
    public void theSideMenuOpensAndItsEntriesOpenTheirScreens() throws Exception {
        Activity home = home("fr");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewGroup menu = home.findViewById(R.id.menu_entries);

        home.findViewById(R.id.header_left_button).performClick();
        TourScreens.slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Menu entries are found by their index tag, and tag 0 is the tours entry.
        assertEquals("Parcours", text(menu.findViewWithTag(0), R.id.menu_entry_text));
        menu.findViewWithTag(0).performClick();
        assertEquals(ActivityClassRegistry.TOUR_LIST, host.await(TourListActivity.class).getIntent().getAction());
        // Runs the slide so the drawer's state after the menu tap is settled before it is read.
        TourScreens.slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void theChosenLanguageReachesTheScenarioAndTheScreensReadIt() throws Exception {
        // The flags sit in the wrapper's first child, one child per language.
        ViewGroup flags = (ViewGroup) ((ViewGroup) languages.findViewById(R.id.language_wrapper)).getChildAt(0);

        // the languages of the tour database
        assertEquals(2, flags.getChildCount());
        Activity home = home("en");
        assertEquals(ActivityClassRegistry.HOME, home.getIntent().getAction());
        // The chosen language is stored in the locale module.
        assertEquals("en", LocaleModuleFactory.createLocaleModule().getCurrentLocale());
        // In English the tour list shows a single tour.
        assertEquals(Arrays.asList("The sanctuary"), tileTitles(tourList(home), R.id.tour_list_grid, 1));
        // the rules answer for the tours of the chosen language
        assertTrue(RulesHolder.getJsBridge().supportsAccessibilityMode("wz:tour:3"));
    }

    @Test
    public void theTourListShowsTheBundledToursAndATapOpensTheTourDetail() throws Exception {
        Activity list = tourList(home("fr"));

        // French gives two tours, and tileTitles waits for both.
        assertEquals(Arrays.asList("Le sanctuaire", "Chemin de croix"), tileTitles(list, R.id.tour_list_grid, 2));
        ((ViewGroup) list.findViewById(R.id.tour_list_grid)).getChildAt(0).performClick();
        Activity tour = host.await(TourDetailActivity.class);
        assertEquals(ActivityClassRegistry.TOUR_DETAIL, tour.getIntent().getAction());
        assertEquals("wz:tour:1", tour.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        // Lets the detail bind its tour before the title is read.
        settle();
        assertEquals("Le sanctuaire", text(tour.getWindow().getDecorView(), R.id.tour_title));
    }

    @Test
    public void theTourDetailShowsTheTourDownloadsItKeepsItOfflineAndStartsIt() throws Exception {
        // the device lets tours be kept offline; the location that the tour's screens use is granted
        AppContext.getPreferences().edit().putBoolean("global-can-save-tour", true).commit();
        // Without this grant, starting the tour could stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity tour = tourDetail("wz:tour:1");
        View screen = tour.getWindow().getDecorView();
        View download = tour.findViewById(R.id.tour_download_wrapper);
        View start = tour.findViewById(R.id.tour_start_wrapper);
        // The download bar slides in, and awaitShown waits until its translation reaches zero.
        awaitShown(download);

        assertEquals("Le sanctuaire", text(screen, R.id.tour_title));
        assertEquals("Une visite des basiliques et de la grotte", text(screen, R.id.tour_description));
        assertEquals(1, ((AssetImagePager) tour.findViewById(R.id.pager)).getAdapter().getCount());
        // The label gives the size of the tour's download.
        assertEquals("6 KB", text(screen, R.id.tour_download_label));
        tour.findViewById(R.id.tour_download_label).performClick();
        awaitShown(start);
        // A drawn arc above zero shows the indicator moved during the download.
        assertTrue(progress(tour.findViewById(R.id.tour_downloading_progress)) > 0);
        // The downloaded image lands under the app's files directory.
        assertTrue(new File(app.getFilesDir(), "guide-ui/assets/inventory/inventory/img1.png").isFile());

        SwitchCompat keep = tour.findViewById(R.id.tour_save_switch);
        // The switch is at full scale, that is shown, before it is toggled.
        assertEquals(1f, keep.getScaleX(), 0);
        keep.performClick();
        // Toggling it marks the tour as saved in the settings.
        assertTrue(SettingsModuleFactory.createSettingsModule().isSaved("wz:tour:1"));

        tour.findViewById(R.id.tour_start_label).performClick();
        Activity pois = host.await(PoiListActivity.class);
        assertEquals(ActivityClassRegistry.POI_LIST, pois.getIntent().getAction());
        assertEquals("wz:tour:1", pois.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheTourDetailHasNoHeaderBarButItsOwnHeader() throws Exception {
        Activity tour = tourDetail("wz:tour:1");
        awaitShown(tour.findViewById(R.id.tour_download_wrapper));
        assertEquals("Le sanctuaire", text(tour.getWindow().getDecorView(), R.id.tour_title));
        assertTrue(tour.findViewById(R.id.drawer_layout) == null);
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgain() throws Exception {
        Activity tour = tourDetail("wz:tour:1");
        View download = tour.findViewById(R.id.tour_download_wrapper);
        awaitShown(download);
        // Stopping the host's content server makes the download fail.
        host.content.stop();

        tour.findViewById(R.id.tour_download_label).performClick();
        File statistics = new File(app.getFilesDir(), "wz.analytics");
        // The failure is seen in the analytics file. Poll up to 500 settles until the file exists
        // and holds the download_error event.
        for (int i = 0; i < 500 && !(statistics.isFile() && new String(Files.readAllBytes(statistics.toPath()),
                StandardCharsets.UTF_8).contains("download_error")); i++) {
            settle();
        }
        assertTrue(new String(Files.readAllBytes(statistics.toPath()), StandardCharsets.UTF_8).contains("download_error"));
        awaitShown(download);
        // The start bar stays pushed 56 pixels down while the download bar is back in view.
        assertEquals(56f, tour.findViewById(R.id.tour_start_wrapper).getTranslationY(), 0);
    }

    @Test
    public void aTourSoldInTheAppShowsItsPurchaseUntilItIsPaidAndItsMapIsNotOpen() throws Exception {
        Activity home = home("fr");
        Activity tour = tourDetail("wz:tour:2");
        // Tour 2 is sold in the app, so its purchase bar shows instead of the download bar.
        awaitShown(tour.findViewById(R.id.tour_purchase_wrapper));
        assertEquals("Acheter ce parcours", text(tour.getWindow().getDecorView(), R.id.tour_purchase_label));
        // back home, no tour has started: the map tile leads to the tour list
        tour.finish();
        // Lets the home screen resume before its map tile, the second one, is tapped.
        host.settle(100);
        ((ViewGroup) home.findViewById(R.id.tileset_grid)).getChildAt(1).performClick();
        host.await(TourListActivity.class);

        // The paid flag is static, so it is reset in finally. Otherwise later tests would see a
        // paid tour.
        PlayBilling.purchased = true;
        try {
            tour = tourDetail("wz:tour:2");
            awaitShown(tour.findViewById(R.id.tour_download_wrapper));
        } finally {
            PlayBilling.purchased = false;
        }
    }

    @Test
    public void anotherLanguageChosenAfterATourHasStartedEndsTheTourOfTheFirstLanguage() throws Exception {
        home("fr");
        // Tour 1 is started in French. The list's menu entry tagged 5 opens the language screen.
        Activity list = TourScreens.start(host, tourDetail("wz:tour:1"));
        list.findViewById(R.id.menu_entries).findViewWithTag(5).performClick();
        Activity home = TourScreens.choose(host, host.awaitNext(ChooseLanguageActivity.class), "en");

        // the French tour is no tour of the English set: its screens lead to the tour list
        ((ViewGroup) home.findViewById(R.id.tileset_grid)).getChildAt(1).performClick();
        // the side menu's Map entry
        host.awaitNext(TourListActivity.class).findViewById(R.id.menu_entries).findViewWithTag(1).performClick();
        // The map entry also leads to the tour list, since the started tour isn't in the English
        // set.
        host.awaitNext(TourListActivity.class);
    }

    /** The home screen the rules open once the user has chosen the language. */
    private Activity home(String language) throws InterruptedException {
        return TourScreens.choose(host, languages, language);
    }

    /** The tour list, opened from the home's first tile. */
    private Activity tourList(Activity home) throws InterruptedException {
        ((ViewGroup) home.findViewById(R.id.tileset_grid)).getChildAt(0).performClick();
        // Tapping the first home tile opens the tour list, under its action.
        return host.await(TourListActivity.class);
    }

    /** The detail the rules open for the tour chosen as the tour list chooses it. */
    private TourDetailActivity tourDetail(String tourId) throws InterruptedException {
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(tourId)));
        // Dispatches the same event the tour list sends, then waits for the detail the rules open.
        return host.awaitNext(TourDetailActivity.class);
    }

    /** The titles on the tiles of a grid, once the grid holds the expected count. */
    private List<String> tileTitles(Activity screen, int grid, int count) throws InterruptedException {
        ViewGroup tiles = screen.findViewById(grid);
        // Waits for at least count tiles, then reads them all, so any extra tiles also appear in
        // the result.
        host.until(() -> tiles.getChildCount() >= count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(text(tiles.getChildAt(i), R.id.tile_panel));
        }
        return titles;
    }

    /** Runs the app until the bottom bar state has slid into view (at most 5 s). */
    private static void awaitShown(View barState) throws InterruptedException {
        // Up to 500 rounds, each 50 ms of looper time plus a 10 ms real sleep, give about 5 s of
        // app time. The sleep lets other threads post their results.
        for (int i = 0; i < 500 && barState.getTranslationY() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("the bar state is not shown", 0f, barState.getTranslationY(), 0);
    }

    /** The arc the download indicator draws, in degrees. */
    private static float progress(View indicator) throws ReflectiveOperationException {
        // Read by reflection, since the view keeps the arc in a private field.
        Field progress = ProgressIndicatorView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(indicator);
    }

    /**
     * Idles the main looper, gives other threads 10 ms to post, then idles again to run what they
     * posted.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
