/*
 * Tests the agenda screen that a rules link opens on the first tour. After setup reaches the tour,
 * it checks where the day bar sits below the header, the events of the first day and of the next
 * one, which of the previous and next arrows show on each day, and that tapping an event row opens
 * the detail of its POI.
 */
package io.calvaza.app.activities;

import static io.calvaza.app.activities.TourScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.app.AppHost;
import io.calvaza.app.modules.rules.RulesHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A sandbox of the screens' own, whose tests all start the app through AppHost (see there).
@Config(instrumentedPackages = "io.calvaza.app.activities")
public class AgendaActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Before
    public void chooseTheTour() throws Exception {
        // Every test starts with the first tour chosen and shown.
        TourScreens.startFirstTour(host);
    }

    @Test
    public void theAgendaShowsTheEventsOfADayMovesBetweenDaysAndARowOpensItsPoi() throws Exception {
        // the side menu's agenda entry
        RulesHolder.getRules().dispatch(ActionLinkParser.parse("calvaza://local/agenda:open"));
        AgendaActivity agenda = host.await(AgendaActivity.class);
        RecyclerView list = agenda.findViewById(R.id.agenda);
        // The rows load after the screen is shown, so the checks below wait for the first child.
        host.until(() -> list.getChildCount() > 0);
        View previous = agenda.findViewById(R.id.agenda_header_prev);
        View next = agenda.findViewById(R.id.agenda_header_next);
        // the day bar shows whole below the header, which lies below the status bar
        View header = agenda.findViewById(R.id.header);
        int[] bar = new int[2];
        int[] headerAt = new int[2];
        next.getLocationInWindow(bar);
        header.getLocationInWindow(headerAt);
        // Window coordinates: with the header at y 24 and 56 high, the bar has to start at 80 or
        // lower on screen.
        assertTrue(bar[1] >= headerAt[1] + header.getHeight());

        assertEquals("Friday 15 Aug", text(agenda.getWindow().getDecorView(), R.id.agenda_header_date));
        assertTrue(text(agenda.getWindow().getDecorView(), R.id.header_title).startsWith("Le sanctuaire"));
        assertEquals(1, list.getChildCount());
        assertEquals("9:00 PM\n-\n10:30 PM", text(list.getChildAt(0), R.id.agenda_item_time));
        assertEquals("Grotte de Massabielle", text(list.getChildAt(0), R.id.agenda_item_title));
        // On the first day only the forward arrow shows, and on the second only the back arrow, so
        // the tour's agenda spans exactly these two days.
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // The date text changes after the click, so the test waits for it before reading the new
        // day's rows.
        host.until(() -> text(agenda.getWindow().getDecorView(), R.id.agenda_header_date).startsWith("Saturday"));
        assertEquals("Saturday 16 Aug", text(agenda.getWindow().getDecorView(), R.id.agenda_header_date));
        assertEquals("Basilique Saint-Pie X", text(list.getChildAt(0), R.id.agenda_item_title));
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        previous.performClick();
        host.until(() -> text(agenda.getWindow().getDecorView(), R.id.agenda_header_date).startsWith("Friday"));
        assertEquals("Friday 15 Aug", text(agenda.getWindow().getDecorView(), R.id.agenda_header_date));

        list.getChildAt(0).performClick();
        // The row's POI reaches the detail screen as its POI_ID extra.
        assertEquals("wz:poi:2", host.await(PoiDetailActivity.class).getIntent()
                .getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }
}
