/*
 * Listener that AnimatedMarker$1 attaches to the marker's alpha fade; each frame invalidates the
 * map view so the new alpha is redrawn.
 */
package io.calvaza.android.map.kml.overlay;

import android.animation.ValueAnimator;

import io.calvaza.android.map.view.BaseMapView;

final class AnimatedMarker$4 implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedMarker owner;
    final BaseMapView view;

    AnimatedMarker$4(AnimatedMarker owner, BaseMapView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.invalidate();
    }
}
