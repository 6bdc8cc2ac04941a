/*
 * Immutable marker data filled from a mutable Builder. build() passes the builder to the
 * constructor, which copies each of its seven fields.
 */
package io.calvaza.android.map.marker;

/**
 * A POI shown on the map, with the icons of its normal and selected states.
 */
public final class Marker {

    public final String id;
    public final String title;
    public final String description;
    /**
     * Left at 0.0 when the builder never sets them, as Java defaults double fields.
     */
    public final double latitude;
    public final double longitude;
    public final MarkerIcon icon;
    public final MarkerIcon selectedIcon;

    /**
     * The builder is read once, so changing it afterwards does not change a Marker that is already
     * built.
     */
    public Marker(Builder builder) {
        id = builder.id;
        title = builder.title;
        description = builder.description;
        latitude = builder.latitude;
        longitude = builder.longitude;
        icon = builder.icon;
        selectedIcon = builder.selectedIcon;
    }

    public static final class Builder {
        public String id;
        public String title;
        public String description;
        public double latitude;
        public double longitude;
        public MarkerIcon icon;
        public MarkerIcon selectedIcon;

        public Marker build() {
            return new Marker(this);
        }
    }
}
