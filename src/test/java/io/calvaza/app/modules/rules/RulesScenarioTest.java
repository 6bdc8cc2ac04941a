package io.calvaza.app.modules.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.model.NearbyBeacon;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.rulesengine.engine.rules.beacon.BeaconEvents;
import io.calvaza.app.AppHost;
import io.calvaza.app.activities.TilesetActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The scenario run by the rules the app holds in RulesHolder, on the bundled tour database, with
 * the database and tour data set up as CalvazaApplication sets them.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox whose tests all start the app through AppHost (see there): the rules store here.
@Config(instrumentedPackages = "io.calvaza.app.activities")
public class RulesScenarioTest {

    @Rule
    public AppHost host = new AppHost();
    private RulesEngine2 rules;

    /** The rules as the app has them once the user has chosen French on the first launch. */
    @Before
    public void chooseFrench() throws Exception {
        host.firstLaunch().getWindow().getDecorView().findViewWithTag("fr").performClick();
        host.await(TilesetActivity.class);
        // the media engine is a device: every sound it is given lasts 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        rules = RulesHolder.getRules();
    }

    @Test
    public void queriesAnswerFromTheToursAndPoisOfTheTourData() {
        rules.dispatch(appReady(false));
        rules.dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier("wz:tour:1")));

        RulesState state = RulesHolder.getJsRules();
        settle(state);
        assertTrue(state.isPoiListVisible("wz:poi:2"));
        assertFalse(state.isPoiListVisible("wz:poi:4"));
        assertTrue(state.isPreviousPoiVisible("wz:poi:2"));
        assertFalse(state.isNextPoiVisible("wz:poi:3"));
        RulesEngine tourConfig = RulesHolder.getJsBridge();
        assertEquals(SearchType.TEXT, tourConfig.getMainSearchType("wz:tour:2"));
        assertTrue(tourConfig.hasNotification("wz:tour:1"));
        // an English tour is not in the French tour set
        assertEquals(SearchType.NONE, tourConfig.getMainSearchType("wz:tour:3"));
    }

    @Test
    public void aBeaconNearAPoiRaisesAStoredNotificationAndAPoiChosenOnTheMapOpensIt() {
        List<Intent> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT");
        filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL");
        RulesEngineBuilder.createFileStore().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);
        rules.dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier("wz:tour:1")));
        settle(RulesHolder.getJsRules());

        rules.dispatch(BeaconEvents.fromBeacons(Collections.singletonList(NearbyBeacon.Builder.nearbyBeacon()
                .withIdentifier("f7826da6-4fa2-4e98-8024-bc5b71e0893e:1:2").withDistance(1.0).build())));
        rules.dispatch(new EventData(EventType.EVENT_MAP_SELECT_POI, EventParameters.forIdentifier("wz:poi:3")));
        settle(RulesHolder.getJsRules());
        shadowOf(Looper.getMainLooper()).idle();

        List<JsNotification> stored = RulesEngineBuilder.createStorage().getAll();
        assertEquals(1, stored.size());
        assertEquals("wz:poi:2", stored.get(0).getParams().getPoiId());
        assertEquals("wz:tour:1", stored.get(0).getTourId());
        assertEquals(2, sent.size());
        assertEquals(stored.get(0).getId(), sent.get(0).getLongExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", 0));
        assertEquals("wz:poi:3", sent.get(1).getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
        assertEquals("wz:tour:1", sent.get(1).getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

    @Test
    public void malformedActionsAreRefusedAndTheRulesGoOn() {
        ShadowLog.clear();
        rules.dispatch(new EventData("scriptCalls", Collections.singletonMap("calls",
                "[NATIVE_ACTION('loadScreen'), NATIVE_ACTION('openDoor^{}'), NATIVE_ACTION(null)]")));

        assertTrue(RulesHolder.getJsRules().isAlive());
        assertEquals(3, ShadowLog.getLogsForTag(RulesEngine.TAG).size());
        assertEquals("Invalid action: loadScreen", ShadowLog.getLogsForTag(RulesEngine.TAG).get(0).msg);
        assertEquals("Invalid action: openDoor^{}", ShadowLog.getLogsForTag(RulesEngine.TAG).get(1).msg);
        assertEquals("Invalid action: null", ShadowLog.getLogsForTag(RulesEngine.TAG).get(2).msg);
    }

    /**
     * The scripts run on one thread: an event's actions push the tour data they load in scripts
     * queued behind it, so two queries in turn wait for both.
     */
    private static void settle(RulesState state) {
        state.isAlive();
        state.isAlive();
    }

    private static EventData appReady(boolean firstLaunch) {
        Map<String, String> params = EventParameters.forLanguage("fr_FR");
        params.put("isFirstLaunch", String.valueOf(firstLaunch));
        return new EventData(EventType.EVENT_APP_READY, params);
    }
}
