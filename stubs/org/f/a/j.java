// Stand-in for ThreeTenBP's ZonedDateTime (shrunk name org.f.a.j; the real class is final): wraps
// one. Field d is its local date-time.
package org.f.a;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeParseException;

public final class j {
    public final h d;
    final ZonedDateTime dateTime;

    j(ZonedDateTime dateTime) {
        this.dateTime = dateTime;
        d = new h(dateTime.toLocalDateTime());
    }

    /** parse(CharSequence), failing with the shrunk DateTimeParseException */
    public static j a(CharSequence text) {
        try {
            return new j(ZonedDateTime.parse(text));
        } catch (DateTimeParseException e) {
            throw new org.f.a.b.f(e);
        }
    }

    /** ofInstant(Instant, ZoneId) */
    public static j a(e_2 instant, m zone) {
        return new j(ZonedDateTime.ofInstant(instant.instant, zone.zone));
    }

    /** toEpochSecond() */
    public long a() {
        return dateTime.toEpochSecond();
    }

    /** plusMinutes(long): the scheduler checks a window of 5 minutes each side */
    public j a(long minutes) {
        return new j(dateTime.plusMinutes(minutes));
    }

    /** withZoneSameInstant(ZoneId) */
    public j a(m zone) {
        return new j(dateTime.withZoneSameInstant(zone.zone));
    }

    /** format(DateTimeFormatter) */
    public String a(org.f.a.b.c_2 formatter) {
        return dateTime.format(formatter.formatter);
    }
}
