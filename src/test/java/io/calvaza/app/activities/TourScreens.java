package io.calvaza.app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.AppHost;
import io.calvaza.app.modules.rules.RulesHolder;

import java.util.function.BooleanSupplier;

/**
 * The app as its screens find it once the user has chosen French and tour 1: the first launch
 * through the splash, the language screen, then the tour chosen as the tour list chooses it, whose
 * detail the rules open.
 */
public final class TourScreens {

    public static final String TOUR = "wz:tour:1";

    private TourScreens() {
    }

    public static TourDetailActivity chooseTour(AppHost host) throws Exception {
        host.firstLaunch().getWindow().getDecorView().findViewWithTag("fr").performClick();
        host.await(TilesetActivity.class);
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(TOUR)));
        until(() -> RulesHolder.getJsRules().isPoiListVisible("wz:poi:1"));
        return host.await(TourDetailActivity.class);
    }

    /** Runs the main looper while the rules and the tour data work, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
