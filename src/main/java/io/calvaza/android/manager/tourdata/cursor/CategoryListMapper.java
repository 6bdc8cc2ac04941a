/*
 * Builds a list of ItemInfo from every remaining row of a cursor. A flag column sets visibility,
 * and two text columns become the title and summary. The type name goes through a
 * string-to-ItemType converter, and a comma-separated column becomes the keyword list. Rows keep
 * their cursor order, and a null or exhausted cursor gives an empty list, not null.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.ItemType;
import io.calvaza.android.manager.tourdata.transform.NodeTypeMapper;

public final class CategoryListMapper implements Converter<Cursor, List<ItemInfo>> {

    /**
     * Turns the stored type name into an ItemType; the public constructor supplies a
     * NodeTypeMapper.
     */
    private final Converter<String, ItemType> converter;

    public CategoryListMapper() {
        this(new NodeTypeMapper());
    }

    private CategoryListMapper(final Converter<String, ItemType> converter) {
        this.converter = converter;
    }

    @Override
    public List<ItemInfo> convert(final Cursor data) {
        final List<ItemInfo> content = new ArrayList<>();

        while (data != null && data.moveToNext()) {
            // A row is visible only when the stored short is exactly 1.
            final boolean isVisible = data.getShort(data.getColumnIndex("is_subject")) == 1;

            final String title = data.getString(data.getColumnIndex("name"));
            final String summary = data.getString(data.getColumnIndex("node_pid"));
            final String typeName = data.getString(data.getColumnIndex("type"));
            final String keywordData = data.getString(data.getColumnIndex("aspects"));

            // The split trims spaces around each comma, so "a , b,c" gives a, b and c; a null
            // column leads to an empty keyword list.
            final String[] keywordList = keywordData == null
                    ? null
                    : keywordData.split("\\s*,\\s*");

            final ItemInfo.ItemInfoBuilder builder = new ItemInfo.ItemInfoBuilder();

            builder.visible = isVisible;
            builder.title = title;
            builder.summary = summary;
            builder.type = converter.convert(typeName);

            final List<String> keywords = keywordList == null
                    ? Collections.<String>emptyList()
                    : Arrays.asList(keywordList);

            // Clearing first guarantees the builder's keyword list holds only this row's values.
            builder.keywords.clear();
            builder.keywords.addAll(keywords);

            content.add(new ItemInfo(builder));
        }

        return content;
    }
}
