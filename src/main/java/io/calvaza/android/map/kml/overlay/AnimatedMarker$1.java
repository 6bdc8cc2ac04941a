/*
 * Callback that AnimatedMarker.loadIcons gives the combined icon selector; it passes the loaded
 * Drawable to the marker's a(Drawable) and then invalidates the map view. When
 * MapConfig.ANIMATION_DURRATION is positive, it first makes the drawable transparent, cancels the
 * marker's previous alpha animation and fades alpha to 255 over that duration. During the fade,
 * AnimatedMarker$4 redraws the view on each frame.
 */
package io.calvaza.android.map.kml.overlay;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

import e.c.b_2;

import io.calvaza.android.map.MapConfig;
import io.calvaza.android.map.view.BaseMapView;

/**
 * sets a loaded marker drawable, fading it in when an animation duration is configured
 */
public final class AnimatedMarker$1 implements b_2 {

    final AnimatedMarker owner;
    final BaseMapView view;

    public AnimatedMarker$1(AnimatedMarker owner, BaseMapView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void call(Object marker) {
        Drawable drawable = (Drawable) marker;


        AnimatedMarker animatedMarker = this.owner;
        BaseMapView mapView = this.view;


        int animationDuration = MapConfig.ANIMATION_DURRATION;

        // With a positive duration a null drawable is never passed on, while with a zero or
        // negative duration null goes straight to a.
        if (animationDuration > 0) {
            if (drawable != null) {
                drawable.setAlpha(0);
                animatedMarker.a(drawable);
                animatedMarker.alphaAnimator.cancel();
                animatedMarker.alphaAnimator = ObjectAnimator.ofInt(drawable, "alpha", 255).setDuration(animationDuration);
                animatedMarker.alphaAnimator.addUpdateListener(new AnimatedMarker$4(animatedMarker, mapView));
                animatedMarker.alphaAnimator.start();
            }

        } else {
            animatedMarker.a(drawable);
        }

        mapView.invalidate();
    }

}
