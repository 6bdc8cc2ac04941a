/*
 * Immutable tour data with tags, Category items, a title and a published flag, built from a
 * Builder.
 */
package io.calvaza.app.tour;

import io.calvaza.app.core.model.Category;

import java.util.Collections;
import java.util.List;

public final class TourRecord {

    public final List<String> tags;
    public final List<Category> items;
    public final String title;
    public final boolean published;

    public TourRecord(Builder builder) {
        tags = builder.tags;
        items = builder.items;
        title = builder.title;
        published = builder.published;
    }

    public static final class Builder {

        /**
         * Both lists default to the immutable empty list, so calling add on a default-built
         * record's tags or items throws UnsupportedOperationException; title is null and published
         * false unless set.
         */
        public List<String> tags = Collections.emptyList();
        public List<Category> items = Collections.emptyList();
        public String title;
        public boolean published;


        public final TourRecord build() {
            return new TourRecord(this);
        }
    }
}
