package io.calvaza.app.model.units;

public class Measure {

    public final long value;

    public Measure(Builder builder) {
        value = builder.value;
    }

    public static final class Builder {

        /**
         * Defaults to 0 when never set; no range check is made.
         */
        public long value;

        public final Measure build() {
            return new Measure(this);
        }
    }
}
