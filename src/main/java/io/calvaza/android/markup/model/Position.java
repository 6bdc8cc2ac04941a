/*
 * Placement choice of NONE, TOP or BOTTOM, with a lenient text parser.
 */
package io.calvaza.android.markup.model;

import androidx.annotation.NonNull;

public enum Position {
    NONE,
    TOP,
    BOTTOM;

    /**
     * Matching ignores case, so "TOP" gives TOP, and any unrecognised text gives NONE.
     */
    public static Position fromString(@NonNull String value) {
        if ("top".equalsIgnoreCase(value)) {
            return TOP;
        }
        if ("bottom".equalsIgnoreCase(value)) {
            return BOTTOM;
        }
        return NONE;
    }
}
