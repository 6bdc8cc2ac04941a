/*
 * Describes a map tile source: its SourceType, name and zoom range as doubles. The values are
 * taken from a builder whose source defaults to ONLINE when it is not set.
 */
package io.calvaza.android.manager.tourdata.model;

public final class TileSource {
    private final SourceType source;
    private final String name;
    private final double minZoom;
    private final double maxZoom;

    public TileSource(TileSourceBuilder builder) {
        source = builder.source;
        name = builder.name;
        minZoom = builder.minZoom;
        maxZoom = builder.maxZoom;
    }

    public static final class TileSourceBuilder {
        public SourceType source = SourceType.ONLINE;
        public String name;
        public double minZoom;
        public double maxZoom;
    }
}
