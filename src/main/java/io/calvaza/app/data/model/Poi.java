/*
 * A read-only list entry for a POI. Its public PublicationBuilder fields are set, then build
 * copies them once into final fields.
 */
package io.calvaza.app.data.model;

/**
 * A node as lists show it: id, title, subject and image.
 */
public final class Poi {
    public final String id;
    public final String title;
    public final String subject;
    public final String description;
    public final String image;

    public Poi(PublicationBuilder builder) {
        id = builder.id;
        title = builder.title;
        subject = builder.subject;
        description = builder.description;
        image = builder.image;
    }

    public static final class PublicationBuilder {
        public String id = "";
        public String title = "";
        public String subject = "";
        public String description = "";
        /**
         * The string fields above default to "", but image stays null unless it is set.
         */
        public String image;

        public Poi build() {
            return new Poi(this);
        }
    }
}
