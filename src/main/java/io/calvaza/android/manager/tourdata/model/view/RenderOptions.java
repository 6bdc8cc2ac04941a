/*
 * Immutable drawing settings (antialiasing, draw order, fill and stroke flags, opacity and stroke
 * width) copied from a builder.
 */
package io.calvaza.android.manager.tourdata.model.view;

public final class RenderOptions {
    private final boolean antialias;
    private final int order;
    private final boolean fill;
    private final boolean stroke;
    private final float opacity;
    private final float strokeWidth;

    public RenderOptions(RenderOptionsBuilder builder) {
        antialias = builder.antialias;
        order = builder.order;
        fill = builder.fill;
        stroke = builder.stroke;
        opacity = builder.opacity;
        strokeWidth = builder.strokeWidth;
    }

    public static final class RenderOptionsBuilder {
        /**
         * Every flag defaults to off and opacity and stroke width to 0; order is also 0 through
         * Java's field default.
         */
        public boolean antialias = false;
        public int order;
        public boolean fill = false;
        public boolean stroke = false;
        public float opacity = 0.0f;
        public float strokeWidth = 0.0f;
    }
}
