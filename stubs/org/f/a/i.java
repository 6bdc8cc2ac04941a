// Stand-in for ThreeTenBP's LocalTime (never named by the code; reached as ZonedDateTime.d.e):
// wraps one. Field h_3 is its hour.
package org.f.a;

import org.threeten.bp.LocalTime;

public final class i {
    public final int h_3;
    final LocalTime time;

    i(LocalTime time) {
        this.time = time;
        h_3 = time.getHour();
    }

    /** compareTo(LocalTime) */
    public int a(i other) {
        return time.compareTo(other.time);
    }
}
