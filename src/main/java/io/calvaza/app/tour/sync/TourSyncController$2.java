/*
 * Callback for toggle(): shows the new cached flag as the muted state, without the network check
 * made by start's callback.
 */
package io.calvaza.app.tour.sync;

import e.c.b_2;

public final class TourSyncController$2 implements b_2 {

    final TourSyncController controller;

    public TourSyncController$2(TourSyncController tourSyncController) {

        this.controller = tourSyncController;
    }

    @Override
    public final void call(Object o) {

        Boolean muted = (Boolean) o;
        controller.view.setMuted(muted);
    }
}
