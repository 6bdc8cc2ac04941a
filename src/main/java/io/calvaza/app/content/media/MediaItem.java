package io.calvaza.app.content.media;

/**
 * A media file of a tour or POI, with the URL it is loaded from.
 */
public final class MediaItem {
    public final String id;
    public final String url;
    public final MediaType type;

    public MediaItem(Builder builder) {
        id = builder.id;
        url = builder.url;
        type = builder.type;
    }

    public static final class Builder {
        public String id;
        public String url;
        public MediaType type;

        public MediaItem build() {
            return new MediaItem(this);
        }
    }
}
