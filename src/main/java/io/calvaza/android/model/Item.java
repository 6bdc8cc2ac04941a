/*
 * Content entry with text, a category, attributes and media assets, built from a Builder that
 * supplies defaults so unset fields are not all null.
 */
package io.calvaza.android.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Item {

    public final String title;
    public final String subtitle;
    private final String description;
    public final Category category;
    private final List<Attribute> attributes;
    /**
     * Not final, so the asset list can be replaced after construction.
     */
    public List<Asset> assets;
    public final Asset image;
    public final Asset audio;

    public Item(Builder builder) {
        this.title = builder.title;
        this.category = builder.category;
        // The builder's list reference is stored directly, so later changes made through the
        // builder show up in this item.
        this.attributes = builder.attributes;
        this.image = builder.image;
        this.audio = builder.audio;
        this.description = builder.description;
        this.assets = builder.assets;
        this.subtitle = builder.subtitle;
    }

    public static final class Builder {
        public String title;
        public String subtitle;
        public String description;
        public Category category;
        public List<Attribute> attributes;
        public Asset image;
        public Asset audio;
        public List<Asset> assets;

        /**
         * title starts empty, category UNKNOWN and attributes as a fresh mutable list, while
         * assets is an immutable empty list that must be replaced rather than added to; subtitle,
         * description, image and audio stay null.
         */
        public Builder() {
            this.title = "";
            this.category = Category.UNKNOWN;
            this.attributes = new ArrayList<Attribute>();
            this.assets = Collections.emptyList();
        }
    }
}
