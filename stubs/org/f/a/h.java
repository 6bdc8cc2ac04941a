// Stand-in for ThreeTenBP's LocalDateTime (never named by the code; reached as ZonedDateTime.d):
// field d is its date, e its time.
package org.f.a;

import org.threeten.bp.LocalDateTime;

public final class h {
    public final f d;
    public final i e;

    h(LocalDateTime dateTime) {
        d = new f(dateTime.toLocalDate());
        e = new i(dateTime.toLocalTime());
    }
}
