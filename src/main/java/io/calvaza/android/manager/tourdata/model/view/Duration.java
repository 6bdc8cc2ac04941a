/*
 * Immutable duration value with a text and a unit, copied once from a mutable DurationBuilder in
 * the constructor.
 */
package io.calvaza.android.manager.tourdata.model.view;

public final class Duration {
    private final String text;
    private final String unit;

    public Duration(DurationBuilder builder) {
        text = builder.text;
        unit = builder.unit;
    }

    public static final class DurationBuilder {
        public String text;
        public String unit;
    }
}
