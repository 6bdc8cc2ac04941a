package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;

/**
 * Writes the tour id; a null id is left out.
 */
public final class TourActionHandler extends NoOpActionHandler {

    @Override
    public void write(Intent intent, String tourId) {
        putExtra(intent, tourId);
    }

    @Override
    public void putExtra(Intent intent, String id) {
        if (id != null) {
            intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", id);
        }
    }
}
