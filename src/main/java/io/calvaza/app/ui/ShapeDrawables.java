/*
 * Builds a GradientDrawable filled with one color, with every corner rounded by radius in pixels.
 * It is set up in the instance initializer of an anonymous subclass.
 */
package io.calvaza.app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ShapeDrawables {

    public static Drawable createRoundedBox(final int color, final int radius) {
        return new GradientDrawable() {

            {
                setCornerRadius(radius);
                setColor(color);
            }

        };
    }

}
