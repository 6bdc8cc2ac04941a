/*
 * Flattens an Event into one comma-separated line in a fixed field order, with tags appended as
 * extra trailing fields.
 */
package io.calvaza.android.statistics.serializer;

import io.calvaza.android.function.Converter;
import io.calvaza.android.statistics.event.Event;

public final class CsvEventSerializer implements Converter {

    public CsvEventSerializer() { }

    @Override
    public /* NotNull */ Object convert(Object source) {
        Event event = (Event) source;

        // version,sessionId,package,versionName,deviceId,deviceInfo,category,label,screen,action[,tags...]
        StringBuilder str = new StringBuilder();
        // Values are written without quoting or escaping, and StringBuilder.append writes a null
        // field as the text null.
        str.append(event.sdkVersion).append(",");
        str.append(event.sessionId).append(",");
        str.append(event.packageName).append(",");
        str.append(event.versionName).append(",");
        str.append(event.deviceId).append(",");
        str.append(event.deviceInfo).append(",");

        str.append(event.category).append(",");
        str.append(event.label).append(",");
        str.append(event.screenName).append(",");
        str.append(event.action);

        // With tags a and b the line ends in ,action,a,b; with no tags it ends at the action
        // field, so the field count varies.
        for (String tag : event.tags) {
            str.append(",").append(tag);
        }

        return str.toString();
    }
}
