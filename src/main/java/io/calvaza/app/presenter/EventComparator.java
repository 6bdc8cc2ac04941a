/*
 * Orders events by start time, earliest first. The value returned by a() decides first. When two
 * values are equal, the h_3 field nested in d.e breaks the tie.
 */
package io.calvaza.app.presenter;

import java.util.Comparator;

import io.calvaza.app.event.Event;
import org.f.a.j;

final class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event event1, Event event2) {
        j time1 = event1.startTime;
        j time2 = event2.startTime;
        long value1 = time1.a();
        long value2 = time2.a();
        boolean before = value1 < value2
                || value1
                == value2 &&
                time1.d.e.h_3 < time2.d.e.h_3;
        if (before) {
            return -1;
        }
        // The after test rereads both values. An event that is neither before nor after the other
        // compares as 0.
        value1 = time1.a();
        value2 = time2.a();
        boolean after = value1 > value2
                || value1
                == value2 &&
                time1.d.e.h_3 > time2.d.e.h_3;
        if (after) {
            return 1;
        }
        return 0;
    }
}
