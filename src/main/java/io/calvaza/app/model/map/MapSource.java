/*
 * Immutable tile source description holding a name, a Poi tile source and a zoom range, created
 * through Builder.build().
 */
package io.calvaza.app.model.map;

import io.calvaza.app.data.model.Poi;

public class MapSource {

    public final String name;
    public final Poi tileSource;
    public final double minZoom;
    public final double maxZoom;

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    public MapSource(Builder builder, byte unused) {
        this(builder);
    }

    private MapSource(Builder builder) {
        name = builder.name;
        tileSource = builder.tileSource;
        minZoom = builder.minZoom;
        maxZoom = builder.maxZoom;
    }

    public static final class Builder {

        public String name = "";
        /**
         * The default tile source is a Poi from PublicationBuilder defaults, and minZoom and
         * maxZoom both default to 0.0.
         */
        public Poi tileSource = new Poi.PublicationBuilder().build();
        public double minZoom;
        public double maxZoom;

        public MapSource build() {
            return new MapSource(this);
        }
    }
}
