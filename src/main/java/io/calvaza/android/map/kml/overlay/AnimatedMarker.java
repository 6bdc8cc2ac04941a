package io.calvaza.android.map.kml.overlay;

import android.animation.ObjectAnimator;

import e.i_2;

import io.calvaza.android.map.subscription.EmptySubscription;

import org.d.h.a.h;

public final class AnimatedMarker extends h {

    /**
     * holds the current subscription that is animating the given marker
     *
     */
    public i_2 transition = new EmptySubscription();


    /**
     * replaced on every fade-in by AnimatedMarker$1. Starting with an empty animator lets cancel()
     * be called before the first fade.
     */
    ObjectAnimator alphaAnimator;


    /**
     * see {@link h}
     *
     * @param id          see {@link h}
     * @param description see {@link h}
     * @param snippet     see {@link h}
     * @param location    see {@link h}
     */
    public AnimatedMarker(String id, String description, String snippet, org.d.a.a_2 location) {
        super(id, description, snippet, location);
        alphaAnimator = new ObjectAnimator();
    }
}
