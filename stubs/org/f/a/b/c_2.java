// Stand-in for ThreeTenBP's DateTimeFormatter (shrunk name org.f.a.b.c_2; the real class is
// final): wraps one.
package org.f.a.b;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public final class c_2 {
    public final DateTimeFormatter formatter;

    private c_2(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    /** ofPattern(String) */
    public static c_2 a(String pattern) {
        return new c_2(DateTimeFormatter.ofPattern(pattern));
    }

    /** ofLocalizedTime(FormatStyle): its callers format times of day */
    public static c_2 a(j style) {
        return new c_2(DateTimeFormatter.ofLocalizedTime(FormatStyle.valueOf(style.name())));
    }
}
