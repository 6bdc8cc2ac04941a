package io.calvaza.app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.app.AppHost;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as its screens find it once the user has chosen French and tour 1: the first launch
 * through the splash, the language screen, then the tour chosen as the tour list chooses it, whose
 * detail the rules open, and started there.
 */
public final class TourScreens {

    private TourScreens() {
    }

    /** The first launch, French chosen: the home screen. */
    public static TilesetActivity home(AppHost host) throws Exception {
        return choose(host, host.firstLaunch(), "fr");
    }

    /** The language of this tag chosen on the language screen: the home screen the rules open. */
    public static TilesetActivity choose(AppHost host, Activity languages, String tag) throws InterruptedException {
        languages.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return host.awaitNext(TilesetActivity.class);
    }

    /** From the home screen's tours tile, the first tour of the list (wz:tour:1). */
    public static TourDetailActivity firstTour(AppHost host) throws Exception {
        ((ViewGroup) home(host).findViewById(R.id.tileset_grid)).getChildAt(0).performClick();
        ViewGroup tours = host.await(TourListActivity.class).findViewById(R.id.tour_list_grid);
        host.until(() -> tours.getChildCount() > 0);
        tours.getChildAt(0).performClick();
        return host.await(TourDetailActivity.class);
    }

    /** Tour 1 downloaded and started from its detail, the user letting the app locate them: its POI list. */
    public static PoiListActivity startFirstTour(AppHost host) throws Exception {
        return start(host, firstTour(host));
    }

    /** The tour of this detail downloaded and started through its buttons, the user letting the app locate them: its POI list. */
    public static PoiListActivity start(AppHost host, TourDetailActivity tour) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.until(() -> tour.findViewById(R.id.tour_download_wrapper).getTranslationY() == 0);
        tour.findViewById(R.id.tour_download_label).performClick();
        host.until(() -> tour.findViewById(R.id.tour_start_wrapper).getTranslationY() == 0);
        tour.findViewById(R.id.tour_start_label).performClick();
        return host.await(PoiListActivity.class);
    }

    /** The frames of the drawer's slide, which a device draws and Robolectric doesn't. */
    public static void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** The text of the TextView of this id under the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
