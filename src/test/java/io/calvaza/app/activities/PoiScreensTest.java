/*
 * Drives the POI screens under Robolectric through the rules engine. Each test starts from the
 * French home screen, then dispatches the tour select and start events so the rules open the POI
 * list. It then taps views and waits on the AppHost rule until the expected activity or view state
 * appears. The helpers build on each other: startTour feeds openPoi. menuOption reopens the POI
 * menu dialog only when it isn't already showing. text flattens a view tree into newline-joined
 * strings that many assertions compare against. Loading, animations and rule dispatch are
 * asynchronous, so every check follows a host wait or looper idling.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.AppHost;
import io.calvaza.app.activities.search.PoiTextSearchActivity;
import io.calvaza.app.activities.share.SharePoiActivity;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.poimenu.PoiMenuDialog;
import io.calvaza.app.views.media.AssetImagePager;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The POI screens' jobs: the tour's POI list, the POI detail, its menu, sharing, the reader and
 * the browser, on the app after its first launch (French chosen), the screens opened by the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiScreensTest {

    /**
     * The rule gives each test its app and its waiting helpers. Its outside list is what the share
     * test polls for the chooser intent.
     */
    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Key of the extra where detail intents carry the POI's identifier. Tests read it to check
     * which POI a tap opened.
     */
    private static final String POI_ID = "io.calvaza.android.rulesengine.intent.extra.POI_ID";

    /** The first launch, French chosen; the device lets the app locate the user. */
    @Before
    public void firstLaunch() throws Exception {
        // Granted before the home screen opens, so the location used by the tour's screens is
        // already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TourScreens.home(host);
    }

    @Test
    public void theTourListShowsItsPoisInOrderItsHeaderOpensTheSideMenuAndTheSearchAndATapOpensTheDetail() throws Exception {
        Activity list = startTour("wz:tour:1");
        final RecyclerView pois = list.findViewById(R.id.poi_list_recyclerview);
        // The list binds its rows asynchronously. Tour 1 has three POIs, so wait for all three
        // rows before touching the header.
        host.until(() -> pois.getChildCount() == 3);
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        AppHost.tap(list.findViewById(R.id.header_left_button));
        // DrawerLayout moves by its scroller, so slide pumps the frames that a device would draw.
        // Without it, isDrawerOpen would still report the start state.
        TourScreens.slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        drawer.closeDrawers();
        // Runs the closing slide so the drawer is shut before the search button is tapped.
        TourScreens.slide(drawer);
        AppHost.tap(list.findViewById(R.id.header_search_button));
        // The search screen only has to open. Finishing it returns to the list, and settle lets
        // the list resume before its rows are read.
        host.await(PoiTextSearchActivity.class).finish();
        host.settle(100);

        // Each row reads as the title in upper case, then the subject on the next line, in the
        // tour's order.
        assertEquals("BASILIQUE DE L'IMMACULÉE-CONCEPTION\nBasilique haute", text(pois.getChildAt(0)));
        assertEquals("GROTTE DE MASSABIELLE\nLa grotte", text(pois.getChildAt(1)));
        assertEquals("BASILIQUE SAINT-PIE X\nBasilique souterraine", text(pois.getChildAt(2)));
        // scrolled to its end, the last row lies whole above the Map button
        pois.scrollBy(0, 10_000);
        host.settle(100);
        // With the list scrolled past its end, the third row's holder is bound and on screen.
        View last = pois.findViewHolderForAdapterPosition(2).itemView;
        int[] row = new int[2];
        int[] bar = new int[2];
        last.getLocationInWindow(row);
        list.findViewById(R.id.list_bottom_bar).getLocationInWindow(bar);
        // Compares window y coordinates: the row's top plus its height must not pass the bar's
        // top. For example, a row at 900 with height 120 needs the bar at 1020 or lower.
        assertTrue(row[1] + last.getHeight() <= bar[1]);
        pois.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second row opens the detail of the second POI, wz:poi:2, under the detail action.
        Intent detail = host.awaitNext(PoiDetailActivity.class).getIntent();
        assertEquals(ActivityClassRegistry.POI_DETAIL, detail.getAction());
        assertEquals("wz:poi:2", detail.getStringExtra(POI_ID));
    }

    @Test
    public void theDetailShowsThePoiItsMapAndNextAndPreviousMoveAlongTheTour() throws Exception {
        final Activity detail = openPoi("wz:tour:1", 0);
        final RecyclerView related = detail.findViewById(R.id.poi_related);
        // The related items load after the detail itself. Wait until the single related row has
        // text so the assertions below don't race it.
        host.until(() -> related.getChildCount() == 1 && !text(related).isEmpty());

        assertEquals("Basilique de l'Immaculée-Conception", text(detail.findViewById(R.id.poi_title)));
        assertEquals("Basilique haute", text(detail.findViewById(R.id.poi_subject)));
        assertEquals("Construite de 1866 à 1871", text(detail.findViewById(R.id.poi_description)));
        // The placeholder hides once the pager has images, and this POI has two.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.poi_pager_placeholder).getVisibility());
        assertEquals(2, ((AssetImagePager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(text(related).startsWith("Récit des apparitions\n1858"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.audio_player).getVisibility());
        // The first POI of the tour has no previous POI, so that button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.poi_previous).getVisibility());
        detail.findViewById(R.id.poi_next).performClick();
        // Next opens a new detail screen for the second POI.
        Activity second = host.awaitNext(PoiDetailActivity.class);
        assertEquals("wz:poi:2", second.getIntent().getStringExtra(POI_ID));

        // The previous button shows only once the second POI's detail has loaded, since that POI
        // has one before it.
        host.until(() -> second.findViewById(R.id.poi_previous).getVisibility() == View.VISIBLE);
        assertEquals("Grotte de Massabielle", text(second.findViewById(R.id.poi_title)));
        second.findViewById(R.id.poi_previous).performClick();
        Activity first = host.awaitNext(PoiDetailActivity.class);
        assertEquals("wz:poi:1", first.getIntent().getStringExtra(POI_ID));
        // Back on the first POI, wait for the locate button to appear, then check that it opens
        // the map screen under the map action.
        host.until(() -> first.findViewById(R.id.poi_locate).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.poi_locate).performClick();
        assertEquals(ActivityClassRegistry.POI_MAP, host.await(PoiMapActivity.class).getIntent().getAction());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheDetailHasNoHeaderBarButShowsThePoi() throws Exception {
        Activity detail = openPoi("wz:tour:1", 0);
        final TextView title = detail.findViewById(R.id.poi_title);
        host.until(() -> title.length() > 0);
        assertEquals("Basilique de l'Immaculée-Conception", title.getText().toString());
        // The landscape layout has no drawer, so the lookup returns null.
        assertTrue(detail.findViewById(R.id.drawer_layout) == null);
    }

    @Test
    public void theMenuBookmarksThePoiWhichThenShowsInTheBookmarksAndRemovesTheBookmark() throws Exception {
        PoiDetailActivity detail = openPoi("wz:tour:1", 0);
        // Adding a bookmark swaps the option. The next call waits until the remove option shows,
        // which proves the bookmark took.
        menuOption(detail, R.id.add_bookmark_option).performClick();
        menuOption(detail, R.id.remove_bookmark_option);

        // back to the tour's list, whose side menu opens the bookmarks
        detail.finish();
        // Finishing the detail leaves the tour's list on top. Its side-menu entry Favoris opens
        // the bookmarks list.
        menuEntry(host.await(PoiListActivity.class), "Favoris").performClick();
        Activity bookmarks = host.awaitNext(PoiListActivity.class);
        assertEquals(ActivityClassRegistry.BOOKMARK_LIST, bookmarks.getIntent().getAction());
        final RecyclerView pois = bookmarks.findViewById(R.id.poi_list_recyclerview);
        // Only the bookmarked first POI is listed.
        host.until(() -> pois.getChildCount() == 1);
        assertEquals("BASILIQUE DE L'IMMACULÉE-CONCEPTION\nBasilique haute", text(pois.getChildAt(0)));

        pois.getChildAt(0).performClick();
        PoiDetailActivity bookmark = host.awaitNext(PoiDetailActivity.class);
        // A detail opened from the bookmarks carries the bookmark action, not the POI one.
        assertEquals(ActivityClassRegistry.BOOKMARK_DETAIL, bookmark.getIntent().getAction());
        menuOption(bookmark, R.id.remove_bookmark_option).performClick();
        // Removing the bookmark brings back the add option.
        menuOption(bookmark, R.id.add_bookmark_option);
    }

    @Test
    public void sharingAPoiOffersItsTextAndImageInAChooser() throws Exception {
        // Registers a target for text/plain sends, so the chooser has one entry. The shared intent
        // must then name that target's package.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.google.android.gm";
        mail.activityInfo.name = "com.google.android.gm.ComposeActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        PoiDetailActivity detail = openPoi("wz:tour:1", 0);
        menuOption(detail, R.id.share_option).performClick();
        Activity sharing = host.await(SharePoiActivity.class);
        assertEquals(ActivityClassRegistry.POI_SHARE, sharing.getIntent().getAction());

        // The chooser leaves the app asynchronously. Poll up to 100 rounds of 50 ms (5 s) for the
        // first outgoing intent.
        for (int i = 0; i < 100 && host.outside.isEmpty(); i++) {
            host.settle(50);
        }
        Intent chooser = host.outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Partager ce lieu", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", send.getComponent().getPackageName());
        assertEquals("Construite de 1866 à 1871", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", send.getType());
        // The stream Uri points to a file on disk whose bytes must equal those of the bundled
        // asset image.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        try (InputStream served = app.getAssets().open("www/inventory-assets/inventory/img1.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(image.toPath()));
        }
    }

    @Test
    public void theReaderEnlargesTheTextInvertsTheContrastAndSpeaksIt() throws Exception {
        final Activity detail = openPoi("wz:tour:1", 0);
        final View accessibility = detail.findViewById(R.id.poi_description_accessibility);
        // The accessibility row shows once the description is set. Its first child opens the
        // reader.
        host.until(() -> accessibility.getVisibility() == View.VISIBLE);
        ((ViewGroup) accessibility).getChildAt(0).performClick();
        Activity reader = host.await(ReaderActivity.class);
        TextView text = reader.findViewById(R.id.reader_text);
        assertEquals("Construite de 1866 à 1871", text.getText().toString());

        float size = text.getTextSize();
        // One tap on increase grows the text size by 4 pixels, for example from 42 to 46.
        reader.findViewById(R.id.reader_increase_font).performClick();
        reader.findViewById(R.id.reader_invert_contrast).performClick();
        // Advances the main looper 400 ms so the changes posted by the taps apply before sizes and
        // colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(size + 4, text.getTextSize(), 0.01);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // Inverted contrast is white text on a near-black background of rgb(20, 20, 20).
        assertEquals(Color.rgb(20, 20, 20), ((ColorDrawable) reader.findViewById(R.id.reader_root).getBackground()).getColor());

        TextToSpeech device = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine is made ready by calling its init listener with SUCCESS, as a device
        // would. Speaking is then possible.
        shadowOf(device).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        reader.findViewById(R.id.reader_audiodescription).performClick();
        // The speech uses the French locale chosen at first launch.
        assertEquals("fr", shadowOf(device).getCurrentLanguage().getLanguage());
        assertEquals("Construite de 1866 à 1871", shadowOf(device).getLastSpokenText());
    }

    @Test
    public void theBrowserOpensTheZippedPageAndTheUrlThatTheDescriptionLinksTo() throws Exception {
        // Position 2 is the third POI, whose description carries two links and which has no
        // related items.
        Activity detail = openPoi("wz:tour:1", 2);
        final TextView description = detail.findViewById(R.id.poi_description);
        // The description becomes a Spanned once its links are set. Until then there are no spans
        // to click.
        host.until(() -> description.getText() instanceof Spanned);
        // a POI with no related items, too short to scroll: the clear header over its top shows no title
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // An alpha of 0 means the header title stays hidden when the content can't scroll.
        assertEquals(0f, detail.findViewById(R.id.header_title).getAlpha(), 0);
        // The spans come back in text order. The first opens a zipped asset page, the second an
        // external URL.
        ClickableSpan[] links = ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class);

        links[0].onClick(description);
        Activity zipped = host.await(BrowserActivity.class);
        assertEquals("wz:asset:page1", zipped.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID"));
        final WebView page = zipped.findViewById(R.id.browser_webview);
        host.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The loaded URL is a file Uri. The unzipped index.html it names must hold the page's
        // title.
        File index = new File(Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
        assertEquals("index.html", index.getName());
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("<title>Le programme</title>"));

        links[1].onClick(description);
        // The second link opens another browser screen that loads the URL as it stands.
        WebView web = host.awaitNext(BrowserActivity.class).findViewById(R.id.browser_webview);
        assertEquals("https://sanctuaire.example/horaires", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPoiThatDoesNotExistShowsTheEmptyDetail() throws Exception {
        startTour("wz:tour:1");
        // Sends the list's select event for an id that no POI has, as if the list had sent it.
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_LIST_SELECT_POI, EventParameters.forIdentifier("wz:poi:404")));
        Activity detail = host.await(PoiDetailActivity.class);
        // A fixed second of settling, since no content will arrive to wait for.
        host.settle(1000);

        assertEquals("", text(detail.findViewById(R.id.poi_title)));
        // An unknown POI leaves the title empty and keeps the placeholder. It hides the bottom bar
        // and the menu button, and the screen stays open.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.poi_pager_placeholder).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.poi_bottom_bar).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.header_right_button).getVisibility());
        assertFalse(detail.isFinishing());
    }

    /**
     * The option of the POI's menu once it shows, the menu opened from the header's button.
     */
    private View menuOption(final PoiDetailActivity detail, final int option) throws Exception {
        final ImageView menuButton = detail.findViewById(R.id.header_right_button);
        // The menu button is usable only once the POI has loaded and the button has its icon.
        host.until(() -> menuButton.getVisibility() == View.VISIBLE && menuButton.getDrawable() != null);
        // The dialog fragment is found by its class-name tag. Tapping happens only when the dialog
        // is absent or hidden, so repeated calls reuse an open menu.
        final PoiMenuDialog menu = (PoiMenuDialog) detail.getSupportFragmentManager().findFragmentByTag(PoiMenuDialog.class.getName());
        if (menu == null || !menu.getDialog().isShowing()) {
            AppHost.tap(menuButton);
        }
        // The fragment is looked up again inside the wait, because it may be created only after
        // the tap.
        host.until(() -> {
            PoiMenuDialog shown = (PoiMenuDialog) detail.getSupportFragmentManager().findFragmentByTag(PoiMenuDialog.class.getName());
            return shown != null && shown.getDialog().findViewById(option).getVisibility() == View.VISIBLE;
        });
        return ((PoiMenuDialog) detail.getSupportFragmentManager().findFragmentByTag(PoiMenuDialog.class.getName()))
                .getDialog().findViewById(option);
    }

    /**
     * The side menu's entry of the given text.
     */
    private static View menuEntry(Activity screen, String entry) {
        ViewGroup entries = screen.findViewById(R.id.menu_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Compares each entry's whole flattened text. A missing entry fails the test, naming
            // the text it sought.
            if (text(entries.getChildAt(i)).equals(entry)) {
                return entries.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /**
     * The detail of the tour's POI at the position, opened from the tour's list.
     */
    private PoiDetailActivity openPoi(String tourId, int position) throws Exception {
        Activity list = startTour(tourId);
        final RecyclerView pois = list.findViewById(R.id.poi_list_recyclerview);
        // Waits for the row at that position, for example three children for position 2.
        host.until(() -> pois.getChildCount() > position);
        pois.getChildAt(position).performClick();
        return host.await(PoiDetailActivity.class);
    }

    /**
     * The tour is chosen and started, as its screens do; the rules then open its POI list.
     */
    private PoiListActivity startTour(String tourId) throws Exception {
        // The tour's detail must open before the start event, which makes the rules open its POI
        // list.
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(tourId)));
        host.await(TourDetailActivity.class);
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_TOUR_START_TOUR, EventParameters.forIdentifier(tourId)));
        PoiListActivity list = host.await(PoiListActivity.class);
        assertEquals(ActivityClassRegistry.POI_LIST, list.getIntent().getAction());
        return list;
    }

    /**
     * The texts shown in the view, one per line.
     */
    private static String text(View view) {
        // A TextView yields its own text, even an empty one.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                // Empty children are skipped, so a row with a title and a subject yields two lines
                // and no blank ones.
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        // A view that is neither kind, or a group with no text, yields an empty string.
        return String.join("\n", texts);
    }
}
