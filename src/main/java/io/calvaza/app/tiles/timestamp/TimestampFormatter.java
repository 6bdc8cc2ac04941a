/*
 * Turns a millisecond timestamp into a label relative to the supplied clock. It uses texts and a
 * date pattern read once from the theme source. An age under two minutes gives the just-now text,
 * under two hours a minute count, under a day an hour count, and anything older an absolute date.
 * Null is returned when the feature is off, the timestamp is null, or the needed text or pattern
 * is absent.
 */
package io.calvaza.app.tiles.timestamp;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.markup.ThemeSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

public final class TimestampFormatter implements Converter<Long, String> {

    private final boolean enabled;
    private final Supplier<Long> clock;
    private final String justNowText;
    private final String minutesFormatText;
    private final String daysFormatText;
    private final DateFormat dateFormat;

    @Override public String convert(Long timestamp) {
        if (enabled && timestamp != null) {
            // A timestamp ahead of the clock gives a negative age, which is under two minutes and
            // yields the just-now text.
            long time = clock.get() - timestamp;
            if (time < MINUTES.toMillis(2)) {
                return justNowText;
            } else if (time < HOURS.toMillis(2)) {
                // TimeUnit.convert truncates, so an age of 90 minutes 40 seconds (5,440,000 ms)
                // passes 90 to the minutes text.
                long minutes = convertTime(time, MINUTES);
                return formatWithUnit(minutes, minutesFormatText);
            } else if (time < HOURS.toMillis(24)) {
                long hours = convertTime(time, HOURS);
                // The hour count is formatted with the text read under the days key, and 3.5 hours
                // becomes 3.
                return formatWithUnit(hours, daysFormatText);
            } else if (dateFormat != null) {
                return dateFormat.format(new Date(timestamp));
            }
        }
        return null;
    }

    private static long convertTime(long time, TimeUnit timeUnit) {
        return timeUnit.convert(time, MILLISECONDS);
    }

    private static String formatWithUnit(long amount, String format) {
        if (format != null) {
            // amount is a long, so the theme text needs an integer conversion such as %d to format
            // it.
            return String.format(format, amount);
        }
        return null;
    }

    public TimestampFormatter(Supplier<Long> clock, ThemeSource themeSource) {
        this.clock = clock;
        // Only an activation value of exactly 1 enables labels, and a missing value reads as 0,
        // which disables them.
        enabled = themeSource.getInt("template.mobile2.notification.screen.timestamp.activation", 0) == 1;
        justNowText = themeSource.getText("template.mobile2.notification.screen.timestamp.text.format.seconds");
        minutesFormatText = themeSource.getText("template.mobile2.notification.screen.timestamp.text.format.minutes");
        daysFormatText = themeSource.getText("template.mobile2.notification.screen.timestamp.text.format.days");
        String dayFormatKey = themeSource.getText("template.mobile2.notification.screen.timestamp.text.format.default");
        if (dayFormatKey != null) {
            // Maps the theme's %d, %m and %y placeholders to SimpleDateFormat letters, so
            // "%d/%m/%y" becomes "dd/MM/yyyy", and Locale.ENGLISH fixes the locale used for
            // formatting.
            dayFormatKey = dayFormatKey.replace("%d", "dd");
            dayFormatKey = dayFormatKey.replace("%m", "MM");
            dayFormatKey = dayFormatKey.replace("%y", "yyyy");
            dateFormat = new SimpleDateFormat(dayFormatKey, Locale.ENGLISH);
        } else {
            dateFormat = null;
        }
    }

}
