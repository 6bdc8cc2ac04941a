/*
 * A rounded-box background in two colors: one for the pressed, focused and selected state set, and
 * one for every other state. Both boxes share one corner radius.
 */
package io.calvaza.app.ui;

import android.graphics.drawable.StateListDrawable;

public final class RoundedStateDrawable extends StateListDrawable {

    final int pressedColor;
    final int radius;
    final int normalColor;

    public RoundedStateDrawable(int pressedColor, int radius, int normalColor) {
        this.pressedColor = pressedColor;
        this.radius = radius;
        this.normalColor = normalColor;
        addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_selected},
                ShapeDrawables.createRoundedBox(pressedColor, radius));
        // The empty state set matches any state. StateListDrawable uses the first set that
        // matches, so this fallback has to be added last.
        addState(new int[]{}, ShapeDrawables.createRoundedBox(normalColor, radius));
    }

}
