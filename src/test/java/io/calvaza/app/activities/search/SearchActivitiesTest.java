/*
 * Drives the three POI search screens of a started tour (keypad, free text and QR scan) and checks
 * which POI detail each input opens or which results it lists. Each test first starts the first
 * tour in chooseTheTour. It then reaches its screen by dispatching the rules' own action link or
 * by tapping the side menu's entry. openedPoi finishes each detail that opens, so the next input
 * goes to the same search screen.
 */
package io.calvaza.app.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.app.AppHost;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.TourScreens;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.views.poi.recyclerview.AbsPoiRecyclerView;
import io.calvaza.stub.camera.QrCodeCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
// A sandbox of the screens' own, whose tests all start the app through AppHost (see there).
@Config(instrumentedPackages = "io.calvaza.app.activities")
public class SearchActivitiesTest {

    /**
     * The extra under which the opened PoiDetailActivity's intent carries the POI id; openedPoi
     * reads it.
     */
    private static final String POI_ID = "io.calvaza.android.rulesengine.intent.extra.POI_ID";
    @Rule
    public AppHost host = new AppHost();

    @Before
    public void chooseTheTour() throws Exception {
        // Runs before each test, so every search starts from the first tour; the ids expected
        // below are that tour's POIs.
        TourScreens.startFirstTour(host);
    }

    @Test
    public void aTypedNumberOpensItsPoiAndANumberOfNoPoiOfTheTourShowsTheError() throws Exception {
        // the search entry of the side menu's footer
        RulesHolder.getRules().dispatch(ActionLinkParser.parse("calvaza://local/search:keyboard"));
        PoiKeyboardSearchActivity keyboard = host.await(PoiKeyboardSearchActivity.class);
        // Captured once and read again after the second validation, which reuses this same
        // keyboard screen.
        View error = keyboard.findViewById(R.id.error_view);
        // Each key appends one digit, so 1, 0, 2 gives "102".
        type(keyboard, R.id.keyboard_1, R.id.keyboard_0, R.id.keyboard_2);
        assertEquals("102", ((TextView) keyboard.findViewById(R.id.search_input)).getText().toString());

        keyboard.findViewById(R.id.keyboard_validate).performClick();
        // Validating 102 opens wz:poi:2, and openedPoi brings the keyboard back on top.
        assertEquals("wz:poi:2", openedPoi());
        // While the number matches, the error view is expected INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, error.getVisibility());

        // A long press on delete must empty the input; otherwise the next digits would append to
        // "102".
        keyboard.findViewById(R.id.keyboard_delete).performLongClick();
        // 201 numbers a POI of another tour
        type(keyboard, R.id.keyboard_2, R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_validate);
        // The error shows asynchronously, so the test waits for it rather than checking right
        // after the click.
        host.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void typedTextListsTheMatchingPoisAndAFilterNarrowsThem() throws Exception {
        // the search button of the tour's headers
        RulesHolder.getRules().dispatch(ActionLinkParser.parse("calvaza://local/search:text"));
        PoiTextSearchActivity search = host.await(PoiTextSearchActivity.class);
        AbsPoiRecyclerView results = search.findViewById(R.id.search_result);
        RecyclerView filters = search.findViewById(R.id.search_filters_recycler_view);

        ((EditText) search.findViewById(R.id.search_text_input)).setText("basilique");
        // Results arrive asynchronously: wait for two items before checking which ones they are.
        host.until(() -> results.getItems().size() == 2);
        assertEquals(Arrays.asList("wz:poi:1", "wz:poi:3"), ids(results.getItems()));

        // The third filter (index 2) is expected to be Architecture, and clicking it keeps only
        // wz:poi:1 of the two matches.
        assertEquals("Architecture", ((TextView) filters.getChildAt(2)).getText().toString());
        filters.getChildAt(2).performClick();
        host.until(() -> results.getItems().size() == 1);
        assertEquals(Arrays.asList("wz:poi:1"), ids(results.getItems()));

        ((EditText) search.findViewById(R.id.search_text_input)).setText("grotte");
        // The new text replaces the query while the filter stays chosen; "grotte" is expected to
        // match nothing, which shows the empty-result view.
        host.until(() -> results.getItems().isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_result).getVisibility());
    }

    @Test
    public void aScannedCodeOfAPoiOpensItALegacyCodeOfAPoiIdTooAndAnUnknownCodeChangesNothing() throws Exception {
        // Granted before the scan screen starts, so that screen can use the camera in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the scan entry of the side menu
        host.top().findViewById(R.id.menu_entries).findViewWithTag(4).performClick();
        host.await(PoiQrCodeSearchActivity.class);

        QrCodeCamera.read("103");
        // "103" opens wz:poi:3; openedPoi closes it so the next code reaches the same scan screen.
        assertEquals("wz:poi:3", openedPoi());
        // no identifier labels it: the rules get it as a legacy code
        QrCodeCamera.read("wz:poi:2");
        assertEquals("wz:poi:2", openedPoi());

        // Cleared so that the first JavascriptLog entry below is the one this unknown code causes.
        ShadowLog.clear();
        QrCodeCamera.read("https://example.org/old-label");
        // The rules report the unknown code on the JavascriptLog tag as a selectLegacyCode event
        // with the code as pid. Waiting for that entry shows the code was handled.
        host.until(() -> !ShadowLog.getLogsForTag("JavascriptLog").isEmpty());
        assertEquals("event selectLegacyCode {\"pid\":\"https://example.org/old-label\"}",
                ShadowLog.getLogsForTag("JavascriptLog").get(0).msg);
        // After settling, the scan screen is still on top, so no detail opened for the unknown
        // code.
        assertTrue(host.settle(100) instanceof PoiQrCodeSearchActivity);
    }

    /**
     * Keeps the list order, so the asserts on ids also check the order of the results.
     */
    private static List<String> ids(List<Poi> pois) {
        List<String> ids = new ArrayList<>();
        for (Poi poi : pois) {
            ids.add(poi.id);
        }
        return ids;
    }

    /** The POI of the detail the rules opened, the user back on the search screen. */
    private String openedPoi() throws InterruptedException {
        // Waits for the detail, finishes it and settles, so the search screen is back on top
        // before the next input. The id is read afterwards from the finished activity's intent.
        PoiDetailActivity detail = host.await(PoiDetailActivity.class);
        detail.finish();
        host.settle(100);
        return detail.getIntent().getStringExtra(POI_ID);
    }

    /**
     * Clicks each key in order; R.id.keyboard_validate may be among them, as in the second typing.
     */
    private static void type(PoiKeyboardSearchActivity keyboard, int... keys) {
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
        }
    }
}
