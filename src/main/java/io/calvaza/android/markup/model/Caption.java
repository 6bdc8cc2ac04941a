/*
 * Immutable caption data copied from a mutable Builder. The Builder starts with an empty title and
 * body and a default TextStyle, and leaves color and link null and visible false; the public
 * constructor copies those fields by delegating to the private one.
 */
package io.calvaza.android.markup.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Caption {
    @Nullable
    public final Integer color;
    @Nullable
    public final String link;
    @NonNull
    public final String title;
    @NonNull
    public final String body;
    @NonNull
    public final TextStyle style;
    public final boolean visible;

    /**
     * The constructor copies field values, so assigning to the builder later doesn't change a
     * Caption already created.
     */
    public static final class Builder {
        public Integer color;
        public String link;
        public boolean visible;
        public String body;
        public TextStyle style;
        public String title;

        public Builder() {
            this.title = "";
            this.body = "";
            this.style = new TextStyle.Builder().build();
        }
    }

    // The byte parameter only sets this constructor apart from the private one.
    public Caption(@NonNull Builder builder, byte unused) {
        this(builder);
    }

    private Caption(@NonNull Builder builder) {
        this.title = builder.title;
        this.link = builder.link;
        this.body = builder.body;
        this.style = builder.style;
        this.visible = builder.visible;
        this.color = builder.color;
    }
}
