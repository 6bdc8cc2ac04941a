/*
 * An immutable label for an audio track. TourLabelBuilder's public fields are set, then build
 * copies them into final fields, so later changes to the builder do not reach a key already built.
 */
package io.calvaza.app.domain.model;

/**
 * Identifies the audio track of a tour or POI.
 */
public final class TourKey {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String thumbnailUrl;
    public final String url;

    public TourKey(TourLabelBuilder builder) {
        id = builder.id;
        title = builder.title;
        subtitle = builder.subtitle;
        thumbnailUrl = builder.thumbnailUrl;
        url = builder.url;
    }

    /**
     * Every field starts null, so any value left unset is null in the key.
     */
    public static final class TourLabelBuilder {
        public String id;
        public String title;
        public String subtitle;
        public String thumbnailUrl;
        public String url;

        public TourKey build() {
            return new TourKey(this);
        }
    }
}
