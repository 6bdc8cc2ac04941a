/*
 * Immutable block data copied from a Builder through the public constructor. The Builder presets
 * id and label to empty strings and gives both title and body a default TextStyle (LEFT alignment,
 * no color, no flags), while the image URL and alt text start null.
 */
package io.calvaza.android.markup.model.block;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.calvaza.android.markup.model.TextStyle;

public final class Block {
    @Nullable
    public final String altText;
    @NonNull
    public final TextStyle bodyStyle;
    @NonNull
    public final String id;
    @Nullable
    public final String imageUrl;
    @NonNull
    public final String label;
    @NonNull
    public final TextStyle titleStyle;

    public static final class Builder {
        public String altText;
        public TextStyle bodyStyle;
        public String id;
        public String imageUrl;
        public String label;
        public TextStyle titleStyle;

        public Builder() {
            this.id = "";
            this.label = "";
            this.titleStyle = new TextStyle.Builder().build();
            this.bodyStyle = new TextStyle.Builder().build();
        }
    }

    /**
     * References are copied without checks, so a builder field set to null carries over as is.
     */
    public Block(@NonNull Builder builder) {
        this.id = builder.id;
        this.label = builder.label;
        this.titleStyle = builder.titleStyle;
        this.bodyStyle = builder.bodyStyle;
        this.imageUrl = builder.imageUrl;
        this.altText = builder.altText;
    }
}
