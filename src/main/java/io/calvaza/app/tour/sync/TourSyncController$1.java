/*
 * Callback for start(): shows the emitted cached flag as the muted state, then lets the controller
 * show pause if the network state is selected.
 */
package io.calvaza.app.tour.sync;

import e.c.b_2;

public final class TourSyncController$1 implements b_2 {

    final TourSyncController controller;

    public TourSyncController$1(TourSyncController tourSyncController) {

        this.controller = tourSyncController;
    }

    @Override
    public final void call(Object o) {

        Boolean muted = (Boolean) o;
        controller.view.setMuted(muted);
        controller.refreshIfNeeded();
    }
}
