package io.calvaza.app.poimenu;

import android.support.v7.app.c_2;

/**
 * Opens the menu of a POI over the given screen.
 */
public final class PoiMenu {

    public static void show(c_2 activity, String tourId, String poiId) {
        PoiMenuDialog.show(activity.getSupportFragmentManager(), tourId, poiId);
    }
}
