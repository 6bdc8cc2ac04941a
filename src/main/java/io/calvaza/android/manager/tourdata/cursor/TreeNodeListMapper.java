/*
 * Maps each remaining cursor row to a Tour, reading a published flag, four text columns and two
 * comma-separated columns that become keyword and category lists. Each Tour is finished with the
 * builder's build method. Tours keep cursor order, and a null or exhausted cursor yields an empty
 * list.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.model.Tour;

public final class TreeNodeListMapper implements Converter<Cursor, List<Tour>> {

    @Override
    public List<Tour> convert(final Cursor data) {
        final List<Tour> tours = new ArrayList<>();

        while (data != null && data.moveToNext()) {
            // A tour is published only when the stored short is exactly 1.
            final boolean isPublished = data.getShort(data.getColumnIndex("hasParent")) == 1;
            final String id = data.getString(data.getColumnIndex("pid"));
            final String title = data.getString(data.getColumnIndex("title"));
            final String description = data.getString(data.getColumnIndex("subject"));
            final String language = data.getString(data.getColumnIndex("description"));

            // Empty defaults keep a blank column from leaving a null list on the Tour.
            List<String> categories = Collections.emptyList();
            List<String> keywords = Collections.emptyList();

            final String keywordString = data.getString(data.getColumnIndex("tags"));

            if(StringUtils.isNotEmpty(keywordString)) {
                // The split is on bare commas without trimming, so "a, b" gives "a" and " b".
                keywords = Arrays.asList(keywordString.split(","));
            }

            final String categoryString = data.getString(data.getColumnIndex("aspects"));

            if(StringUtils.isNotEmpty(categoryString)) {
                categories = Arrays.asList(categoryString.split(","));
            }

            final Tour.TourBuilder builder = new Tour.TourBuilder();

            builder.id = id;
            builder.published = isPublished;
            builder.title = title;
            builder.description = description;
            builder.language = language;
            // The tags column feeds tags and the aspects column feeds categories.
            builder.tags = keywords;
            builder.categories = categories;

            tours.add(builder.build());
        }

        return tours;
    }
}
