/*
 * Immutable icon description that copies a source string and a scale factor from a mutable
 * builder. In the builder, scale starts at 1 and source starts as null.
 */
package io.calvaza.android.map.marker;

public final class MarkerIcon {

    public static final class MarkerIconBuilder {
        public String source;

        public float scale = 1;

        public final MarkerIcon build() {
            return new MarkerIcon(this);
        }
    }

    public final String source;
    public final float scale;

    public MarkerIcon(MarkerIconBuilder builder) {
        this.source = builder.source;
        this.scale = builder.scale;
    }

}
