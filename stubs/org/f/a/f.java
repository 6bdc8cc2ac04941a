// Stand-in for ThreeTenBP's LocalDate (shrunk name org.f.a.f; the real class is final): wraps one.
package org.f.a;

import org.threeten.bp.LocalDate;

public final class f {
    /** MIN */
    public static final f a = new f(LocalDate.MIN);
    /** MAX */
    public static final f b = new f(LocalDate.MAX);

    final LocalDate date;

    f(LocalDate date) {
        this.date = date;
    }

    /** plusDays(long) */
    public f a(long days) {
        return new f(date.plusDays(days));
    }

    /** format(DateTimeFormatter) */
    public String a(org.f.a.b.c_2 formatter) {
        return date.format(formatter.formatter);
    }

    /** isAfter(ChronoLocalDate) */
    public boolean b(f other) {
        return date.isAfter(other.date);
    }

    /** isBefore(ChronoLocalDate) */
    public boolean c(f other) {
        return date.isBefore(other.date);
    }

    /** isEqual(ChronoLocalDate) */
    public boolean d(f other) {
        return date.isEqual(other.date);
    }
}
