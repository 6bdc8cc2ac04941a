package io.calvaza.app.domain.model;

/**
 * Identifies the audio track of a tour or POI.
 */
public final class TourKey {
    public final String id;
    public final String title;
    public final String url;

    public TourKey(TourLabelBuilder builder) {
        id = builder.id;
        title = builder.title;
        url = builder.url;
    }

    public static final class TourLabelBuilder {
        public String id;
        public String title;
        public String url;

        public TourKey build() {
            return new TourKey(this);
        }
    }
}
