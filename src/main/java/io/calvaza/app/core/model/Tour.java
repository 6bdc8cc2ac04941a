/*
 * Holds a tour's texts and tags, made by filling a Builder's public fields and calling build.
 */
package io.calvaza.app.core.model;

import java.util.ArrayList;
import java.util.List;

public final class Tour {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String description;
    public final List<String> tags;

    public Tour(Builder builder) {
        id = builder.id;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        // The tour shares the builder's tag list, so tags added to the builder after build also
        // appear in the tour.
        tags = builder.tags;
    }

    public static final class Builder {
        public String id;
        public String title;
        public String subtitle;
        public String description;
        /**
         * Final, so callers add tags to this list instead of replacing it.
         */
        public final List<String> tags = new ArrayList<>();

        public Tour build() {
            return new Tour(this);
        }
    }
}
