/*
 * Immutable map description with name, display name, MapType and path; the private constructor
 * leaves Builder.build() as the way to create one.
 */
package io.calvaza.app.model.map;

public class MapConfig {

    public final String name;
    public final String displayName;
    public final MapType type;
    public final String path;

    private MapConfig(Builder builder) {
        name = builder.name;
        displayName = builder.displayName;
        type = builder.type;
        path = builder.path;
    }

    public static final class Builder {

        /**
         * A default-built config is an online map named online of type MAP_ONLINE, with path null
         * unless set.
         */
        public String name = "online";
        public String displayName = "online";
        public MapType type = MapType.MAP_ONLINE;
        public String path;

        public final MapConfig build() {
            return new MapConfig(this);
        }
    }
}
