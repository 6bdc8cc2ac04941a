/*
 * Immutable flag with a name, a label and an on/off state, created through Builder.build().
 */
package io.calvaza.app.model.flags;

public final class Flag {

    private final String name;
    public final String label;
    public final boolean enabled;

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    public Flag(Builder builder, byte unused) {
        this(builder);
    }

    private Flag(Builder builder) {
        // The private name takes the builder's label and the public label takes its description.
        name = builder.label;
        label = builder.description;
        enabled = builder.enabled;
    }

    public static final class Builder {

        public String label = "";
        public String description = "";
        /**
         * Defaults to false when not set.
         */
        public boolean enabled;

        public Flag build() {
            return new Flag(this);
        }
    }
}
