/*
 * Holds a POI's details. Callers start with Builder.create(id), append tags and media through
 * setters, set the other fields directly, then call build. The built object shares the builder's
 * two lists.
 */
package io.calvaza.app.core.model;

import io.calvaza.app.content.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A POI with its media, its audio and its state in the rules.
 */
public final class TourDetails {
    public final String id;
    public final String title;
    public final String description;
    public final String image;
    public final String state;
    public final List<String> tags;
    public final List<MediaItem> media;
    public final MediaItem audio;

    public TourDetails(Builder builder) {
        id = builder.id;
        title = builder.title;
        description = builder.description;
        image = builder.image;
        state = builder.state;
        // This is the same list object as the builder's, so anything appended to the builder after
        // build shows up here too.
        tags = builder.tags;
        media = builder.media;
        audio = builder.audio;
    }

    public static final class Builder {
        public final String id;
        public String title;
        public String description;
        public String image;
        public String state;
        public MediaItem audio;
        /**
         * Package-private and final, so code outside this package can fill these lists only
         * through the append methods.
         */
        final List<String> tags = new ArrayList<>();
        final List<MediaItem> media = new ArrayList<>();

        private Builder(String id) {
            this.id = id;
        }

        public static Builder create(String id) {
            return new Builder(id);
        }

        /**
         * Appends rather than replaces: tags([a]) then tags([b]) gives [a, b]. A null list makes
         * addAll throw NullPointerException.
         */
        public Builder tags(List<String> tags) {
            this.tags.addAll(tags);
            return this;
        }

        /**
         * Appends in the same way as tags, so repeated calls accumulate.
         */
        public Builder media(List<MediaItem> media) {
            this.media.addAll(media);
            return this;
        }

        public TourDetails build() {
            return new TourDetails(this);
        }
    }
}
