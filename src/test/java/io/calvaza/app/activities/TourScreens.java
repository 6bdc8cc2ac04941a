package io.calvaza.app.activities;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.AppHost;
import io.calvaza.app.modules.rules.RulesEngineBuilder;
import io.calvaza.app.modules.rules.RulesHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as its screens find it once the user has chosen French and tour 1: the first launch
 * through the splash, the language screen, then the tour chosen as the tour list chooses it. The
 * screens the rules open are caught where IntentForwarder takes them.
 */
public final class TourScreens {

    public static final String TOUR = "wz:tour:1";
    private final List<Intent> screens = new ArrayList<>();

    public TourScreens(AppHost host, String... screenActions) throws Exception {
        host.firstLaunch().getWindow().getDecorView().findViewWithTag("fr").performClick();
        host.await(TilesetActivity.class);

        IntentFilter filter = new IntentFilter();
        for (String action : screenActions) {
            filter.addAction(action);
        }
        RulesEngineBuilder.createFileStore().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screens.add(intent);
            }
        }, filter);
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(TOUR)));
        until(() -> RulesHolder.getJsRules().isPoiListVisible("wz:poi:1"));
        screens.clear();
    }

    /** Runs the main looper while the rules and the tour data work, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the rules opened. */
    public Intent nextScreen() throws InterruptedException {
        until(() -> !screens.isEmpty());
        assertFalse("the rules opened no screen", screens.isEmpty());
        return screens.remove(0);
    }
}
