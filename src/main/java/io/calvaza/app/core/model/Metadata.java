/*
 * Builds a node's metadata record. The builder holds the full set of Dublin Core fields, but the
 * built Metadata keeps only its id.
 */
package io.calvaza.app.core.model;

/**
 * The Dublin Core record of a node.
 */
public final class Metadata {
    public final String id;

    public Metadata(MetadataBuilder builder) {
        // The builder's other fields are not carried into the built object.
        id = builder.id;
    }

    public static final class MetadataBuilder {
        public String id;
        public String contributor;
        public String creator;
        public String date;
        public String description;
        public String format;
        public String publisher;
        public String rights;
        public String source;
        public String subject;
        public String title;
        public String type;
        public String identifier;
        public String language;
        public String author;

        public Metadata build() {
            return new Metadata(this);
        }
    }
}
