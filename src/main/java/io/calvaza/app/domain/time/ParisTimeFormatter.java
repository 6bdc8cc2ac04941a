/*
 * Renders a time as text with the Europe/Paris zone id and a formatter; the public overload first
 * converts the formatter through c_2.a.
 */
package io.calvaza.app.domain.time;

import org.f.a.b.c_2;
import org.f.a.j;
import org.f.a.m;

public final class ParisTimeFormatter {
    public static String formatParisTime(j time, org.f.a.b.j formatter) {
        return formatParisTime(time, c_2.a(formatter));
    }

    private static String formatParisTime(j time, c_2 formatter) {
        return time.a(m.a("Europe/Paris")).a(formatter);
    }
}
