package io.calvaza.app.domain.model;

/**
 * A tour or POI as headers and lists show it.
 */
public final class Landmark {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String imageUrl;
    public final String iconUrl;
    public final String listIconUrl;
    /**
     * The main action the rules give the node (an ActionType key), or null.
     */
    public final String action;

    public Landmark(Builder builder) {
        id = builder.id;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        imageUrl = builder.imageUrl;
        iconUrl = builder.iconUrl;
        listIconUrl = builder.listIconUrl;
        action = builder.action;
    }

    public static final class Builder {
        public String id;
        public String title;
        public String subtitle;
        public String description;
        public String imageUrl;
        public String iconUrl;
        public String listIconUrl;
        public String action;

        public Landmark build() {
            return new Landmark(this);
        }
    }
}
