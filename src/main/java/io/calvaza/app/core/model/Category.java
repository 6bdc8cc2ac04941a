package io.calvaza.app.core.model;

/**
 * Kinds of content a node can have, keyed by the aspect names in the tour database.
 */
public enum Category {
    ARTWORK("artwork"),
    TEXT("text"),
    CALENDAR("calendar");

    public final String key;

    Category(String key) {
        this.key = key;
    }

    /**
     * An unknown or null name gives null.
     */
    public static Category fromString(String name) {
        for (Category category : values()) {
            if (category.key.equals(name)) {
                return category;
            }
        }
        return null;
    }
}
