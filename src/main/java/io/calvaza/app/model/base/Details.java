/*
 * Immutable set of text fields for an item, filled through a mutable Builder whose public fields
 * are copied once into the final fields by the constructor.
 */
package io.calvaza.app.model.base;

public class Details {

    public final String title;
    public final String subtitle;
    public final String url;
    public final String author;
    public final String note;

    /**
     * Each field is read once here, so reassigning a builder field afterwards leaves an already
     * built Details unchanged.
     */
    public Details(Builder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        url = builder.url;
        author = builder.author;
        note = builder.note;
    }

    public static final class Builder {

        /**
         * Title and subtitle default to empty strings, while url, author and note stay null unless
         * set.
         */
        public String title = "";
        public String subtitle = "";
        public String url;
        public String author;
        public String note;


        public final Details build() {
            return new Details(this);
        }
    }
}
