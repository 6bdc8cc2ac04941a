/*
 * Merges the two bitmaps loaded by AnimatedMarker.loadIcons into one StateListDrawable: the second
 * bitmap shows while pressed, selected or focused, and the first in every other state.
 */
package io.calvaza.android.map.kml.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import e.c.f;

public final class AnimatedMarker$3 implements f {

    final AnimatedMarker owner;

    final Resources res;

    public AnimatedMarker$3(AnimatedMarker owner, Resources resources) {
        this.owner = owner;
        this.res = resources;
    }

    @Override
    public final Object a(Object originalBitmapObject, Object selectedBitmapObject) {
        Bitmap original_bmp = (Bitmap) originalBitmapObject;
        Bitmap selected_bmp = (Bitmap) selectedBitmapObject;

        Resources res = this.res;

        StateListDrawable new_selector = new StateListDrawable();

        // Both BitmapDrawables take res so their bitmaps are scaled for that display's density.
        BitmapDrawable original = new BitmapDrawable(res, original_bmp);

        BitmapDrawable selected = new BitmapDrawable(res, selected_bmp);

        new_selector.addState(new int[]{android.R.attr.state_pressed},
                selected);
        new_selector.addState(new int[]{android.R.attr.state_selected},
                selected);
        new_selector.addState(new int[]{android.R.attr.state_focused},
                selected);
        // The wildcard entry must be added last, since StateListDrawable uses the first state set
        // that matches and WILD_CARD matches every state.
        new_selector.addState(StateSet.WILD_CARD, original);

        return new_selector;
    }
}
