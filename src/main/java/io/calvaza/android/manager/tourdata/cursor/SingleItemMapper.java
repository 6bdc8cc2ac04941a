/*
 * Builds one Media from the cursor's next row. When the cursor is null or has no row left, it
 * returns a Media with every text field null and empty keyword and tag lists, so it never returns
 * null itself. Two comma-separated columns become lists, and the other columns are copied into
 * builder fields in a fixed pairing.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.model.Media;

public final class SingleItemMapper implements Converter<Cursor, Media> {

    @Override
    public Media convert(final Cursor data) {
        // These defaults stand when no row is read; the lists start empty rather than null.
        String category = null;
        String type = null;
        String title = null;
        String description = null;
        String source = null;
        String id = null;
        List<String> keywords = Collections.emptyList();
        List<String> tags = Collections.emptyList();

        if (data != null && data.moveToNext()) {
            id = data.getString(data.getColumnIndex("pid"));
            category = data.getString(data.getColumnIndex("title"));
            type = data.getString(data.getColumnIndex("subject"));
            title = data.getString(data.getColumnIndex("description"));
            source = data.getString(data.getColumnIndex("dc_format"));
            description = data.getString(data.getColumnIndex("dc_type"));

            final String keywordData = data.getString(data.getColumnIndex("tags"));

            if(StringUtils.isNotEmpty(keywordData)) {
                // The split is on plain commas without trimming: "x,y" gives x and y, while "x, y"
                // keeps the leading space on y.
                keywords = Arrays.asList(keywordData.split(","));
            }

            final String tagData = data.getString(data.getColumnIndex("aspects"));

            if(StringUtils.isNotEmpty(tagData)) {
                tags = Arrays.asList(tagData.split(","));
            }
        }

        final Media.MediaBuilder builder = new Media.MediaBuilder();

        // Each field takes the column read into the local of the same name above; for example, url
        // holds the title column and sourceUrl holds the dc_format column.
        builder.id = id;
        builder.url = category;
        builder.mimeType = type;
        builder.caption = title;
        builder.tags = tags;
        builder.thumbnailUrl = description;
        builder.sourceUrl = source;
        builder.keywords = keywords;

        return new Media(builder);
    }
}
