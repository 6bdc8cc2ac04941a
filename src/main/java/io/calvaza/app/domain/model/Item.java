/*
 * An immutable page of a POI, copied from a Builder. The Builder has no build method, so callers
 * construct it with new Item(builder).
 */
package io.calvaza.app.domain.model;

import io.calvaza.app.content.media.MediaItem;

/**
 * One page of a POI: its media, category and image.
 */
public final class Item {
    public final MediaItem media;
    public final String category;
    public final String imageUrl;

    public Item(Builder builder) {
        media = builder.media;
        category = builder.category;
        imageUrl = builder.imageUrl;
    }

    public static final class Builder {
        public MediaItem media;
        public String category;
        public String imageUrl;
    }
}
