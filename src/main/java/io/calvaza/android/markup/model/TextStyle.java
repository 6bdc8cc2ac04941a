/*
 * Immutable text formatting created by Builder.build: an alignment, an optional packed ARGB color
 * and bold, italic and uppercase flags. The Builder defaults alignment to LEFT and leaves the
 * flags false and the color null.
 */
package io.calvaza.android.markup.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextStyle {
    @NonNull
    public final Alignment alignment;
    @Nullable
    public final Integer color;
    private final boolean italic;
    public final boolean bold;
    public final boolean upperCase;

    public static final class Builder {
        public Alignment alignment;
        /**
         * Null means the style text gave no color.
         */
        public Integer color;
        public boolean italic;
        public boolean bold;
        public boolean uppercase;

        public Builder() {
            this.alignment = Alignment.LEFT;
        }

        public final TextStyle build() {
            return new TextStyle(this);
        }
    }

    private TextStyle(@NonNull Builder builder) {
        this.bold = builder.bold;
        this.upperCase = builder.uppercase;
        this.italic = builder.italic;
        this.color = builder.color;
        this.alignment = builder.alignment;
    }
}
