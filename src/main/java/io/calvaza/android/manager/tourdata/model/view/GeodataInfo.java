/*
 * Immutable descriptor of a geodata set with id, pid, name, type, URL, coordinate reference
 * system, bounds and zoom limits, all copied from a builder's public fields.
 */
package io.calvaza.android.manager.tourdata.model.view;

public final class GeodataInfo {
    public final String id;

    private final String pid;
    public final String name;
    private final String type;
    public final String url;

    private final String crs;
    private final String bounds;
    /**
     * Bounds and zoom limits are held as raw strings, unlike the doubles in TileSource; nothing
     * here parses or checks them.
     */
    private final String minZoom;
    private final String maxZoom;

    public GeodataInfo(GeodataInfoBuilder builder) {
        id = builder.id;
        pid = builder.pid;
        name = builder.name;
        type = builder.type;
        url = builder.url;
        crs = builder.crs;
        bounds = builder.bounds;
        minZoom = builder.minZoom;
        maxZoom = builder.maxZoom;
    }

    public static final class GeodataInfoBuilder {
        public String id;
        public String pid;
        public String name;
        public String type;
        public String url;
        public String crs;
        public String bounds;
        public String minZoom;
        public String maxZoom;
    }
}
