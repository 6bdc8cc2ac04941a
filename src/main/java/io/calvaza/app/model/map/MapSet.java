/*
 * Immutable bundle of a MapConfig with its layers and tags, copied from a Builder.
 */
package io.calvaza.app.model.map;

import java.util.ArrayList;
import java.util.List;

public final class MapSet {

    public final MapConfig config;
    public final List<MapLayer> layers;
    public final List<String> tags;

    public MapSet(Builder builder) {
        config = builder.config;
        layers = builder.layers;
        tags = builder.tags;
    }

    public static final class Builder {

        /**
         * The default config comes from MapConfig builder defaults; layers and tags start as fresh
         * mutable lists, shared by reference with any MapSet built from this builder.
         */
        public MapConfig config = new MapConfig.Builder().build();
        public List<MapLayer> layers = new ArrayList<>();
        public List<String> tags = new ArrayList<>();


    }
}
