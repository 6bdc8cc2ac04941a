package io.calvaza.app.modules.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.Rules;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.AppHost;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.activities.TourScreens;
import io.calvaza.app.factory.service.ServiceHolder;
import io.calvaza.stub.beacon.BeaconRadio;

import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The scenario run by the rules the app holds in RulesHolder, on the bundled tour database, as the
 * user meets it from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox whose tests all start the app through AppHost (see there): the rules store here.
@Config(instrumentedPackages = "io.calvaza.app.activities")
public class RulesScenarioTest {

    @Rule
    public AppHost host = new AppHost();
    private final BeaconRadio radio = new BeaconRadio();
    private PoiListActivity tour;

    /** The first launch, French chosen, then the first tour (wz:tour:1) of the home screen's tour list started. */
    @Before
    public void startTheFirstTour() throws Exception {
        // the media engine and the beacon scanner are the device's: every sound it is given lasts 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ServiceHolder.sharedService = radio;
        tour = TourScreens.startFirstTour(host);
    }

    @Test
    public void aBeaconNearAPoiOfTheStartedTourIsNotifiedStoredAndListedAndAChosenPoiOpens() throws Exception {
        ViewGroup pois = tour.findViewById(R.id.poi_list_recyclerview);
        host.until(() -> pois.getChildCount() == 3);
        pois.getChildAt(1).performClick();
        assertEquals("wz:poi:2", host.await(PoiDetailActivity.class).getIntent()
                .getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

        radio.inRange(new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("1").setId3("2")
                .setTxPower(-59).setRssi(-59).build());
        host.until(() -> host.visibleTexts().contains("À proximité : Grotte de Massabielle"));
        List<JsNotification> stored = RulesEngineBuilder.createStorage().getAll();
        assertEquals(1, stored.size());
        assertEquals("wz:poi:2", stored.get(0).getParams().getPoiId());
        assertEquals("wz:tour:1", stored.get(0).getTourId());
        ((View) host.top().findViewById(R.id.poi_content).getParent()).performClick();
        ViewGroup list = host.await(NotificationActivity.class).findViewById(R.id.notification_recyclerview);
        host.until(() -> list.getChildCount() == 1);
        assertTrue(host.visibleTexts().contains("Grotte de Massabielle, 9:00 PM"));
    }

    @Test
    public void queriesAnswerFromTheChosenTourAndMalformedActionsAreRefused() throws Exception {
        RulesState state = RulesHolder.getJsRules();
        assertTrue(state.isPoiListVisible("wz:poi:2"));
        assertFalse(state.isPoiListVisible("wz:poi:4"));
        assertTrue(state.isPreviousPoiVisible("wz:poi:2"));
        assertFalse(state.isNextPoiVisible("wz:poi:3"));
        RulesEngine tourConfig = RulesHolder.getJsBridge();
        assertTrue(tourConfig.hasNotification("wz:tour:1"));
        assertEquals(SearchType.TEXT, tourConfig.getMainSearchType("wz:tour:2"));
        // an English tour is not in the French tour set
        assertEquals(SearchType.NONE, tourConfig.getMainSearchType("wz:tour:3"));

        ShadowLog.clear();
        RulesHolder.getRules().dispatch(scriptCalls("[NATIVE_ACTION('loadScreen'), NATIVE_ACTION('openDoor^{}'),"
                + " NATIVE_ACTION(null), NATIVE_ACTION('loadScreen^{\"name\":\"TourList\"}')]"));
        host.await(TourListActivity.class);
        assertEquals("Invalid action: loadScreen", ShadowLog.getLogsForTag(RulesEngine.TAG).get(0).msg);
        assertEquals("Invalid action: openDoor^{}", ShadowLog.getLogsForTag(RulesEngine.TAG).get(1).msg);
        assertEquals("Invalid action: null", ShadowLog.getLogsForTag(RulesEngine.TAG).get(2).msg);
        // parameters that are no JSON object stop the script that gave them, and only it
        RulesHolder.getRules().dispatch(scriptCalls("NATIVE_ACTION('loadScreen^{\"name\":')"));
        assertTrue(state.isAlive());
        assertEquals(1, ShadowLog.getLogsForTag(Rules.class.getSimpleName()).size());
    }

    /** Calls that the rules run as the value of an event's parameter, as a script makes them. */
    private static EventData scriptCalls(String calls) {
        return new EventData("scriptCalls", Collections.singletonMap("calls", calls));
    }
}
