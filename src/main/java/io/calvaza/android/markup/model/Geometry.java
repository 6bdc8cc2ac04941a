/*
 * Immutable height and width pair created only through its Builder, which defaults both to 1; no
 * range is checked here, while GeometryConverter limits parsed values to 1 to 4.
 */
package io.calvaza.android.markup.model;

import androidx.annotation.NonNull;

public final class Geometry {
    public final int height;
    public final int width;

    public static final class Builder {
        public int height;
        public int width;

        public Builder() {
            this.width = 1;
            this.height = 1;
        }

        public final Geometry build() {
            return new Geometry(this);
        }
    }

    private Geometry(@NonNull Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }
}
