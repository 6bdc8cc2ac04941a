package io.calvaza.android.manager.tourdata.model;

import java.util.Collections;
import java.util.List;

/**
 * A node of the tour graph: a tour, a POI or other content.
 */
public final class Resource {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String description;
    /**
     * No NODE column holds an image, so a node read from the database has none.
     */
    public final String image;
    public final List<String> tags;

    public Resource(ResourceBuilder builder) {
        id = builder.pid;
        title = builder.title;
        subtitle = builder.subject;
        description = builder.description;
        image = builder.image;
        tags = builder.tags;
    }

    public static final class ResourceBuilder {
        public String pid;
        public String title;
        public String subject;
        public String description;
        public String image;
        public String format;
        public String type;
        public List<String> tags = Collections.emptyList();
        public List<String> aspects = Collections.emptyList();
    }
}
