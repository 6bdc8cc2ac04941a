package io.calvaza.android.map.kml.overlay;

import android.animation.ObjectAnimator;
import android.content.res.Resources;

import com.c.a.u;

import e.i_2;

import io.calvaza.android.map.bitmap.BitmapLoader;
import io.calvaza.android.map.marker.MarkerIcon;
import io.calvaza.android.map.subscription.EmptySubscription;
import io.calvaza.android.map.view.BaseMapView;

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

    /**
     * loads the normal and selected icons together and shows them as one selector; a new call
     * drops the load still running.
     */
    public void loadIcons(MarkerIcon icon, MarkerIcon selectedIcon, Resources resources, u picasso, BaseMapView mapView) {
        transition.unsubscribe();
        transition = e.b_2.a(BitmapLoader.loadIcon(resources, picasso, icon), BitmapLoader.loadIcon(resources, picasso, selectedIcon),
                new AnimatedMarker$3(this, resources))
                .a(new AnimatedMarker$1(this, mapView), new AnimatedMarker$2(this));
    }
}
