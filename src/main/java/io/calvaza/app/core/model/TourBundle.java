package io.calvaza.app.core.model;

import io.calvaza.app.content.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A POI as its detail screen shows it: texts, media, its audio (cover), the main action the rules
 * give it (caption) and whether the rules offer a next and a previous POI.
 */
public final class TourBundle {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String image;
    public final String caption;
    public final List<MediaItem> media;
    public final MediaItem cover;
    public final boolean tourEnabled;
    public final boolean bookmarkEnabled;

    public TourBundle(Builder builder) {
        id = builder.id;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        image = builder.image;
        caption = builder.caption;
        media = builder.media;
        cover = builder.cover;
        tourEnabled = builder.tourEnabled;
        bookmarkEnabled = builder.bookmarkEnabled;
    }

    public static final class Builder {
        public final String id;
        public String title;
        public String subtitle;
        public String description;
        public String image;
        public String caption;
        public final List<MediaItem> media = new ArrayList<>();
        public MediaItem cover;
        public boolean tourEnabled;
        public boolean bookmarkEnabled;

        private Builder(String id) {
            this.id = id;
        }

        public static Builder create(String id) {
            return new Builder(id);
        }

        public TourBundle build() {
            return new TourBundle(this);
        }
    }
}
