/*
 * Immutable tour description with tags, name, author and summary, copied from a Builder.
 */
package io.calvaza.app.tour;

import java.util.ArrayList;
import java.util.List;

public final class TourInfo {

    public final List<String> tags;
    public final String name;
    public final String author;
    public final String summary;

    public TourInfo(Builder builder) {
        tags = builder.tags;
        name = builder.name;
        author = builder.author;
        summary = builder.summary;
    }

    public static final class Builder {

        /**
         * Tags start as a new mutable list that the built TourInfo shares by reference; name,
         * author and summary default to null.
         */
        public List<String> tags = new ArrayList<>();
        public String name;
        public String author;
        public String summary;

        public final TourInfo build() {
            return new TourInfo(this);
        }
    }
}
