/*
 * Passed by AnimatedMarker.loadIcons alongside AnimatedMarker$1; call ignores its argument and
 * does nothing.
 */
package io.calvaza.android.map.kml.overlay;

import e.c.b_2;

public final class AnimatedMarker$2 implements b_2 {

    final AnimatedMarker owner;

    public AnimatedMarker$2(AnimatedMarker owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object drawable) {
    }
}
