/*
 * Immutable key and value strings copied from a Builder whose fields both start as empty strings,
 * so a Tag built without assignments holds two empty strings.
 */
package io.calvaza.android.markup.model;

import androidx.annotation.NonNull;

public final class Tag {
    @NonNull
    public final String key;
    @NonNull
    public final String value;

    public static final class Builder {
        public String key;
        public String value;

        public Builder() {
            this.key = "";
            this.value = "";
        }
    }

    // The byte parameter only sets this constructor apart from the private one.
    public Tag(@NonNull Builder builder, byte unused) {
        this(builder);
    }

    private Tag(@NonNull Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
    }
}
