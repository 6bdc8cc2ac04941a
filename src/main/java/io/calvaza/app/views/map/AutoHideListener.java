package io.calvaza.app.views.map;

import android.view.View;

import io.calvaza.android.map.overlay2.DelayedDetach;

/**
 * Hides the map controls, and with them the map selector, a while after the map has loaded. The
 * selector follows the controls through the wrapper's controls listener, so the view is not
 * touched here.
 */
public final class AutoHideListener extends DelayedDetach {

    public AutoHideListener(long delayMillis, View selector) {
        super(delayMillis);
    }
}
