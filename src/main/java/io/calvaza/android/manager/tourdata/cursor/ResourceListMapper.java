/*
 * Converts every remaining cursor row into a Resource, reading columns through CursorHelper rather
 * than raw index lookups. The pid, title, subject and description fields pass through nullToEmpty.
 * Format, type and both string lists are stored as read. A null or exhausted cursor gives an empty
 * list.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.android.manager.tourdata.model.Resource;

public final class ResourceListMapper implements Converter<Cursor, List<Resource>> {

    @Override
    public List<Resource> convert(final Cursor data) {
        final List<Resource> parts = new ArrayList<>();

        while (data != null && data.moveToNext()) {
            final String id = CursorHelper.getString(data, "pid");
            final String title = CursorHelper.getString(data, "title");
            // Local names are crossed: description holds the subject column and subject holds the
            // description column. They are swapped back below, so each builder field gets the
            // column of the same name, as do format, type, tags and aspects.
            final String description = CursorHelper.getString(data, "subject");
            final String language = CursorHelper.getString(data, "format");
            final String source = CursorHelper.getString(data, "type");
            final String subject = CursorHelper.getString(data, "description");
            final List<String> keywords = CursorHelper.getStringList(data, "tags");
            final List<String> tags = CursorHelper.getStringList(data, "aspects");

            final Resource.ResourceBuilder builder = new Resource.ResourceBuilder();

            builder.pid = CursorHelper.nullToEmpty(id);
            builder.title = CursorHelper.nullToEmpty(title);
            builder.subject = CursorHelper.nullToEmpty(description);
            builder.description = CursorHelper.nullToEmpty(subject);
            builder.aspects = tags;
            builder.format = language;
            builder.type = source;
            builder.tags = keywords;

            parts.add(new Resource(builder));
        }

        return parts;
    }
}
