/*
 * Tests the notification screen opened from the header of the first tour's POI map. The setup
 * starts the tour, gives the media player a 100 ms sound and shows the map. The test then opens an
 * empty list, dispatches an incoming agenda event so that a notification arrives while the screen
 * is open, and reopens the screen to find the notification stored.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.AppHost;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.views.notification.NotificationRecyclerView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
// A sandbox of the screens' own, whose tests all start the app through AppHost (see there).
@Config(instrumentedPackages = "io.calvaza.app.activities")
public class NotificationActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /** Tour 1 started, its map shown: the map's header opens the notifications. */
    @Before
    public void chooseTheTour() throws Exception {
        TourScreens.startFirstTour(host);
        // the media engine is a device: the notification sound lasts 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A POI map event for POI 1 brings up the map screen that the notification button lives
        // on.
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_POI_MAP, EventParameters.forIdentifier("wz:poi:1")));
        host.await(PoiMapActivity.class);
    }

    @Test
    public void theScreenShowsItsEmptyViewThenANewNotificationLiveAndListsTheStoredOnes() throws Exception {
        NotificationActivity first = openNotifications();
        NotificationRecyclerView list = first.findViewById(R.id.notification_recyclerview);
        View empty = first.findViewById(R.id.notification_emptyview);
        // Nothing has been notified yet, so the list starts empty.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // an event of the agenda is about to start: the scenario notifies its POI
        RulesHolder.getRules().dispatch(new EventData("onIncomingEvent", Collections.singletonMap("id", "\"wz:poi:2\"")));
        // The notification is added live to the open screen, so the test waits for its row to
        // appear.
        host.until(() -> list.getChildCount() == 1);
        assertEquals(1, list.getItems().size());
        assertEquals(View.GONE, empty.getVisibility());
        // The row's title joins the POI name and the event's start time.
        assertEquals("Grotte de Massabielle, 9:00 PM", ((TextView) list.getChildAt(0).findViewById(R.id.notification_poi_title)).getText().toString());
        // After the first screen is closed, a new one still lists the same single notification, so
        // notifications are kept beyond the screen.
        first.finish();

        NotificationRecyclerView stored = openNotifications().findViewById(R.id.notification_recyclerview);
        host.until(() -> stored.getChildCount() == 1);
        assertEquals(1, stored.getItems().size());
    }

    private NotificationActivity openNotifications() throws InterruptedException {
        host.await(PoiMapActivity.class).findViewById(R.id.header_right_button).performClick();
        return host.await(NotificationActivity.class);
    }
}
