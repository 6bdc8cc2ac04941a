/*
 * Keeps an event only if its start time, reduced through the nested d.d fields, passes the d check
 * against the stored date. EventPresenter passes it the selected date.
 */
package io.calvaza.app.presenter;

import a.a.b.l;
import io.calvaza.app.event.Event;

final class DateFilter implements l {
    final org.f.a.f date;

    DateFilter(org.f.a.f date) {
        this.date = date;
    }

    @Override
    public boolean a(Object event) {
        return ((Event) event)
                .startTime
                .d
                .d
                .d(date);
    }
}
