/*
 * Immutable key, value and label triple copied from a Builder; every field stays null unless the
 * builder sets it.
 */
package io.calvaza.app.model.base;

public class Summary {

    public final String key;
    public final String value;
    public final String label;

    public Summary(Builder builder) {
        key = builder.key;
        value = builder.value;
        label = builder.label;
    }

    public static final class Builder {

        public String value;
        public String label;
        public String key;

    }
}
