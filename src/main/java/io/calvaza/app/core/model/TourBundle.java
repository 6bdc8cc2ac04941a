package io.calvaza.app.core.model;

import io.calvaza.app.content.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A tour with its media, its audio and its state in the rules.
 */
public final class TourBundle {
    public final String id;
    public final String title;
    public final String description;
    public final String image;
    public final String state;
    public final List<MediaItem> media;
    public final MediaItem audio;

    public TourBundle(Builder builder) {
        id = builder.id;
        title = builder.title;
        description = builder.description;
        image = builder.image;
        state = builder.state;
        media = builder.media;
        audio = builder.audio;
    }

    public static final class Builder {
        public final String id;
        public String title;
        public String description;
        public String image;
        public String state;
        public final List<MediaItem> media = new ArrayList<>();
        public MediaItem audio;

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
