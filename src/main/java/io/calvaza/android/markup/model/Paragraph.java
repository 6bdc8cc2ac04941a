/*
 * Immutable paragraph data copied field by field from a mutable Builder through the public
 * two-argument constructor. The Builder presets enabled to false, text and link to empty strings,
 * size to a 1 by 1 Geometry and position to NONE. The background color, font name, icon name and
 * both text styles start null and may stay null.
 */
package io.calvaza.android.markup.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Paragraph {
    @Nullable
    public final Integer backgroundColor;
    public final boolean enabled;
    @Nullable
    public final String fontName;
    @Nullable
    public final String iconName;
    @NonNull
    public final String link;
    @NonNull
    public final Position position;
    @NonNull
    public final Geometry size;
    @Nullable
    public final TextStyle subtitleStyle;
    @NonNull
    public final String text;
    @Nullable
    public final TextStyle textStyle;

    public static final class Builder {
        public Integer backgroundColor;
        public boolean enabled;
        public String fontName;
        public String iconName;
        public String link;
        public Position position;
        public Geometry size;
        public TextStyle subtitleStyle;
        public String text;
        public TextStyle textStyle;

        public Builder() {
            this.enabled = false;
            this.text = "";
            this.link = "";
            this.size = new Geometry.Builder().build();
            this.position = Position.NONE;
        }
    }

    // The byte parameter only sets this constructor apart from the private one.
    public Paragraph(@NonNull Builder builder, byte unused) {
        this(builder);
    }

    private Paragraph(@NonNull Builder builder) {
        this.enabled = builder.enabled;
        this.text = builder.text;
        this.link = builder.link;
        this.size = builder.size;
        this.position = builder.position;
        this.backgroundColor = builder.backgroundColor;
        this.fontName = builder.fontName;
        this.textStyle = builder.textStyle;
        this.iconName = builder.iconName;
        this.subtitleStyle = builder.subtitleStyle;
    }
}
