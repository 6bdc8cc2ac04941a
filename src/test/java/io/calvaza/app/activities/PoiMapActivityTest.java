/*
 * Tests the first tour's map, opened from its POI list. The setup waits until the wrapper holds a
 * BaseMapView and keeps the screen and the map for the tests. The tests check the markers, the
 * offline zoom range and a tile, tap a marker and then its card, go to a POI from its detail
 * screen, and simulate a GPS fix. Overlays are found by type, and the card under the pager's
 * center counts as the selected one.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.kml.overlay.itemized.ListenedItemizedOverlay;
import io.calvaza.android.map.osm.view.overlay.location.LifecycleOverlay;
import io.calvaza.android.map.view.BaseMapView;
import io.calvaza.android.map.view.MbTilesMapView;
import io.calvaza.app.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The map of a tour, reached as a user reaches it on a first launch: French, the tours tile, the
 * first tour downloaded and started, then the map button of its POI list.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of the screens' own, whose tests all start the app through AppHost (see there).
@Config(instrumentedPackages = "io.calvaza.app.activities")
public class PoiMapActivityTest {

    @Rule
    public AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are set by the setup before each test.
     */
    private PoiMapActivity screen;
    private BaseMapView map;

    @Before
    public void openTheFirstToursMap() throws Exception {
        TourScreens.startFirstTour(host).findViewById(R.id.list_navigation_button).performClick();
        screen = host.await(PoiMapActivity.class);
        MapWrapperView wrapper = screen.findViewById(R.id.poi_map_view);
        // The wrapper gets its map view later than the screen, so the map is read only after it
        // has become a BaseMapView.
        host.untilWithTime(() -> wrapper.mapView instanceof BaseMapView);
        map = (BaseMapView) wrapper.mapView;
    }

    @Test
    public void theToursPoisAreMarkersOnItsOfflineMap() throws Exception {
        ListenedItemizedOverlay<?> markers = overlay(ListenedItemizedOverlay.class);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < markers.size(); i++) {
            ids.add(markers.getItem(i).getUid());
        }
        // Markers follow the tour's POI order, one for each of its three POIs.
        assertEquals(Arrays.asList("wz:poi:1", "wz:poi:2", "wz:poi:3"), ids);
        // the zoom range and the tiles of the tour's MBTiles file
        assertTrue(map instanceof MbTilesMapView);
        assertEquals(14.0, map.getMinZoomLevel(), 0);
        assertEquals(16.0, map.getMaxZoomLevel(), 0);
        IGeoPoint poi = markers.getItem(0).getPoint();
        // Zoom 15 lies inside the 14 to 16 range, and the tile chosen there is the one that covers
        // the first POI. The test waits until the tile provider returns that tile.
        long tile = MapTileIndex.getTileIndex(15, MapView.getTileSystem().getTileXFromLongitude(poi.getLongitude(), 15),
                MapView.getTileSystem().getTileYFromLatitude(poi.getLatitude(), 15));
        host.untilWithTime(() -> map.getTileProvider().getMapTile(tile) != null);
    }

    @Test
    public void tappingAMarkerBringsItsPoiCardAndTheCardOpensThePoi() throws Exception {
        OverlayItem poi2 = overlay(ListenedItemizedOverlay.class).getItem(1);
        // the marker shows once its icon has come through the marker request handler
        host.untilWithTime(() -> poi2.getMarker(0).getIntrinsicHeight() > 0);
        Point point = map.getProjection().toPixels(poi2.getPoint(), null);
        // The tap aims at the middle of the marker icon, half its height above the projected
        // point. For example, at y 400 with a 48 px icon the tap lands at y 376.
        int y = point.y - poi2.getMarker(0).getIntrinsicHeight() / 2;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, y, 0));
        // A down and an up at the same spot 50 ms apart make a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, y, 0));

        RecyclerView pager = screen.findViewById(R.id.poi_map_pager);
        // The card under the pager's center must be at adapter position 1, the tapped second POI,
        // once the scroll has stopped.
        host.untilWithTime(() -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && centered(pager) != null
                && pager.getChildAdapterPosition(centered(pager)) == 1);
        centered(pager).performClick();
        assertEquals("wz:poi:2", host.await(PoiDetailActivity.class).getIntent()
                .getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Test
    public void goToOnAPoiDetailOpensTheMapOnThatPoi() throws Exception {
        // the map's list button, then the third POI of the list
        screen.findViewById(R.id.map_navigation_button).performClick();
        RecyclerView pois = host.awaitNext(PoiListActivity.class).findViewById(R.id.poi_list_recyclerview);
        // The list shows all three POIs before the third row is tapped.
        host.until(() -> pois.getChildCount() == 3);
        pois.getChildAt(2).performClick();
        PoiDetailActivity detail = host.awaitNext(PoiDetailActivity.class);
        // The go-to button becomes visible only after the detail screen has loaded, so the click
        // waits for it.
        host.until(() -> detail.findViewById(R.id.go_to).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.go_to).performClick();

        RecyclerView cards = host.awaitNext(PoiMapActivity.class).findViewById(R.id.poi_map_pager);
        // The new map centers the card of the chosen third POI, at adapter position 2.
        host.untilWithTime(() -> cards.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && centered(cards) != null
                && cards.getChildAdapterPosition(centered(cards)) == 2);
    }

    @Test
    public void aGpsFixMovesTheUserOnTheMapAndGoesToTheRules() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.0975);
        fix.setLongitude(-0.059);
        fix.setAccuracy(10);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        LifecycleOverlay user = overlay(LifecycleOverlay.class);
        // The user's overlay has to move to the fix exactly, to within 1e-9 degrees.
        host.untilWithTime(() -> user.location != null);
        assertEquals(43.0975, user.location.getLatitude(), 1e-9);
        assertEquals(-0.059, user.location.getLongitude(), 1e-9);
        // The fix is also passed to the rules engine, and its JavaScript log records the event
        // with the same coordinates.
        host.untilWithTime(() -> ShadowLog.getLogsForTag("JavascriptLog").stream()
                .anyMatch(log -> log.msg.equals("event gpsLocationChanged {\"latitude\":43.0975,\"longitude\":-0.059}")));
    }

    /**
     * Returns the first overlay of the given type in the map's overlay order, and throws an
     * AssertionError if there is none.
     */
    private <T> T overlay(Class<T> type) {
        for (Overlay overlay : map.getOverlays()) {
            if (type.isInstance(overlay)) {
                return type.cast(overlay);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the map");
    }

    private static View centered(RecyclerView pager) {
        // Returns the child under the pager's center point, for example (540, 150) in a pager 1080
        // by 300, or null if no card is there.
        return pager.findChildViewUnder(pager.getWidth() / 2f, pager.getHeight() / 2f);
    }
}
