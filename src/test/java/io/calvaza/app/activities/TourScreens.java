package io.calvaza.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.AppHost;
import io.calvaza.app.modules.rules.RulesHolder;

/**
 * The app as its screens find it once the user has chosen French and tour 1: the first launch
 * through the splash, the language screen, then the tour chosen as the tour list chooses it, whose
 * detail the rules open.
 */
public final class TourScreens {

    public static final String TOUR = "wz:tour:1";

    private TourScreens() {
    }

    /** The first launch, French chosen: the home screen. */
    public static TilesetActivity home(AppHost host) throws Exception {
        host.firstLaunch().getWindow().getDecorView().findViewWithTag("fr").performClick();
        return host.await(TilesetActivity.class);
    }

    /** From the home screen's tours tile, the first tour of the list (wz:tour:1). */
    public static TourDetailActivity firstTour(AppHost host) throws Exception {
        ((ViewGroup) home(host).findViewById(R.id.tileset_grid)).getChildAt(0).performClick();
        ViewGroup tours = host.await(TourListActivity.class).findViewById(R.id.tour_list_grid);
        host.until(() -> tours.getChildCount() > 0);
        tours.getChildAt(0).performClick();
        return host.await(TourDetailActivity.class);
    }

    public static TourDetailActivity chooseTour(AppHost host) throws Exception {
        home(host);
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(TOUR)));
        host.until(() -> RulesHolder.getJsRules().isPoiListVisible("wz:poi:1"));
        return host.await(TourDetailActivity.class);
    }

    /** The text of the TextView of this id under the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
