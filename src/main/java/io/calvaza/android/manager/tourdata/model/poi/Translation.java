/*
 * Immutable localized text for a POI, with id, title, description, body, intro and media URLs. The
 * constructor is private, so every Translation is created through TranslationBuilder.
 */
package io.calvaza.android.manager.tourdata.model.poi;

public final class Translation {
    public final long id;
    public final String title;
    public final String description;
    public final String body;
    public final String intro;
    public final String audioUrl;
    private final String videoUrl;

    private Translation(TranslationBuilder builder) {
        id = builder.id;
        title = builder.title;
        description = builder.description;
        body = builder.body;
        intro = builder.intro;
        audioUrl = builder.audioUrl;
        videoUrl = builder.videoUrl;
    }

    public static final class TranslationBuilder {
        public long id;
        /**
         * Text fields default to empty strings and the URLs to null, so a default translation has
         * non-null text.
         */
        public String title = "";
        public String description = "";
        public String intro = "";
        public String body = "";
        public String audioUrl;
        public String videoUrl;

        public Translation build() {
            return new Translation(this);
        }
    }
}
