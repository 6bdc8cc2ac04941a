/*
 * Immutable set of text fields plus a tag, filled through a mutable Builder whose public fields
 * are copied once into the final fields by the constructor.
 */
package io.calvaza.app.model.base;

public class Extras {

    public final String title;
    public final String subtitle;
    public final String url;
    public final String author;
    public final String note;
    public final String tag;

    /**
     * Each field is read once here, so reassigning a builder field later does not change this
     * Extras.
     */
    public Extras(Builder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        url = builder.url;
        author = builder.author;
        note = builder.note;
        tag = builder.tag;
    }

    public static final class Builder {

        /**
         * Title and subtitle default to empty strings; url, author, note and tag stay null unless
         * set.
         */
        public String title = "";
        public String subtitle = "";
        public String url;
        public String author;
        public String note;
        public String tag;

        public final Extras build() {
            return new Extras(this);
        }
    }
}
