/*
 * Immutable view of an artwork record, filled once from a mutable builder whose public fields the
 * caller sets before passing it in.
 */
package io.calvaza.android.manager.tourdata.model.view;

/**
 * An ARTWORK record. url carries the creation date, which is shown as the caption.
 */
public final class ObjectDetail {
    public final String title;
    public final String url;

    /**
     * The builder's values are copied as they are, with no checks, so a builder field left unset
     * comes through as null.
     */
    public ObjectDetail(ObjectDetailBuilder builder) {
        title = builder.title;
        url = builder.dateCreation;
    }

    public static final class ObjectDetailBuilder {
        public String title;
        public String type;
        public String dateCreation;
        public String domain;
        public String subdomain;
        public String dimensions;
        public String inventoryReference;
        public String acquisition;
        public String bibliography;
        public String graphicDescription;
        public String historicDescription;
        public String societyDescription;
        public String usageDescription;
    }
}
