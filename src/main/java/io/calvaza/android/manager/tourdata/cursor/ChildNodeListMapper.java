/*
 * Maps every remaining cursor row to an Inventory. It reads an active flag, four text columns and
 * two comma-separated columns that become tag and label lists. A null cursor, or one with no rows
 * left, produces an empty list, and rows keep their cursor order.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.model.Inventory;

public final class ChildNodeListMapper implements Converter<Cursor, List<Inventory>> {

    @Override
    public List<Inventory> convert(final Cursor data) {
        final List<Inventory> parts = new ArrayList<>();

        while (data != null && data.moveToNext()) {
            // A row is active only when the stored short equals 1.
            final boolean isActive = data.getShort(data.getColumnIndex("hasParent")) == 1;
            final String id = data.getString(data.getColumnIndex("pid"));
            final String title = data.getString(data.getColumnIndex("title"));
            final String code = data.getString(data.getColumnIndex("subject"));
            final String description = data.getString(data.getColumnIndex("description"));

            // Both lists default to empty immutable lists, so the builder never receives null for
            // a blank or absent value.
            List<String> categories = Collections.emptyList();
            List<String> tags = Collections.emptyList();

            final String categoryString = data.getString(data.getColumnIndex("tags"));

            if(StringUtils.isNotEmpty(categoryString)) {
                // The split is on plain commas without trimming, so "a, b" yields "a" and " b".
                // Arrays.asList returns a fixed-size list backed by the array.
                categories = Arrays.asList(categoryString.split(","));
            }

            final String tagString = data.getString(data.getColumnIndex("aspects"));

            if(StringUtils.isNotEmpty(tagString)) {
                tags = Arrays.asList(tagString.split(","));
            }

            final Inventory.InventoryBuilder builder = new Inventory.InventoryBuilder();

            builder.id = id;
            builder.active = isActive;
            builder.name = title;
            builder.address = code;
            builder.code = description;
            // The "aspects" column feeds tags and the "tags" column feeds labels.
            builder.tags = tags;
            builder.labels = categories;

            parts.add(new Inventory(builder));
        }

        return parts;
    }
}
