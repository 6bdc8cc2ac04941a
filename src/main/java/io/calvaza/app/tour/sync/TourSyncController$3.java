/*
 * Turns a requested cache state into a stream: true stores the tour under tourId, false evicts it.
 * The result is built from that operation and the requested value.
 */
package io.calvaza.app.tour.sync;

import e.a_2;
import e.b_2;
import e.c.e_2;
import e.d.a.ag;
import e.d.e.k;
import e.f_2;

public final class TourSyncController$3 implements e_2 {

    final TourSyncController controller;

    public TourSyncController$3(TourSyncController tourSyncController) {

        controller = tourSyncController;
    }

    @Override
    public final Object call(Object o) {

        Boolean on = (Boolean) o;
        // store or evict the tour depending on the requested state
        a_2 event = on ? controller.tourLoader.store(controller.tourId) : controller.tourLoader.evict(controller.tourId);
        final k before = k.a(on);
        a_2.a(before);
        final b_2 after = event.c();
        // A null from event.c() ends the call with a NullPointerException before any stream is
        // built.
        if (after == null) {

            throw new NullPointerException();
        }
        else {

            Object nothing = f_2.a(new ag(before, after));
            return nothing;
        }
    }
}
