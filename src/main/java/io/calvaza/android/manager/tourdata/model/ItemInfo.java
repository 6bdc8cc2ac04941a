/*
 * Immutable description of one item (visibility, title, summary, ItemType and keywords), filled
 * from a builder's public fields.
 */
package io.calvaza.android.manager.tourdata.model;

import java.util.ArrayList;
import java.util.List;

public final class ItemInfo {
    public final boolean visible;
    public final String title;
    public final String summary;
    public final ItemType type;
    public final List<String> keywords;

    public ItemInfo(ItemInfoBuilder builder) {
        visible = builder.visible;
        title = builder.title;
        summary = builder.summary;
        type = builder.type;
        keywords = builder.keywords;
    }

    public static final class ItemInfoBuilder {
        public boolean visible;
        public String title;
        public String summary;
        public ItemType type;
        /**
         * Starts as a new mutable list for each builder, so keywords can be added in place; the
         * built ItemInfo keeps this same list object.
         */
        public List<String> keywords = new ArrayList<>();
    }
}
