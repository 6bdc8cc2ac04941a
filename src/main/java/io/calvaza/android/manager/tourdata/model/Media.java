/*
 * Immutable media record holding identifiers, URLs, MIME type, caption and two string lists,
 * copied field by field from a builder whose public fields callers set before calling the
 * constructor. String fields left unset on the builder stay null.
 */
package io.calvaza.android.manager.tourdata.model;

import java.util.Collections;
import java.util.List;

public final class Media {
    private final String id;
    private final String url;
    private final String mimeType;
    private final String caption;
    private final List<String> tags;
    private final List<String> keywords;
    private final String thumbnailUrl;
    private final String sourceUrl;

    public Media(MediaBuilder builder) {
        id = builder.id;
        url = builder.url;
        mimeType = builder.mimeType;
        caption = builder.caption;
        tags = builder.tags;
        keywords = builder.keywords;
        thumbnailUrl = builder.thumbnailUrl;
        sourceUrl = builder.sourceUrl;
    }

    public static final class MediaBuilder {
        public String id;
        public String url;
        public String mimeType;
        public String caption;
        /**
         * Tags and keywords default to the shared immutable empty list rather than null; lists
         * assigned here are stored as they are.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> keywords = Collections.emptyList();
        public String thumbnailUrl;
        public String sourceUrl;
    }
}
