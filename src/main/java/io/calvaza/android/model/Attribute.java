/*
 * Immutable key/value pair, copied from a mutable Builder whose fields default to null.
 */
package io.calvaza.android.model;

public final class Attribute {

    private final String key;
    private final String value;

    public Attribute(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
    }

    public static final class Builder {
        public String key;
        public String value;
    }
}
