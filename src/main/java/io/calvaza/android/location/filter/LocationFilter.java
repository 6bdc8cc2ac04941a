/*
 * Decides whether a new location fix should replace the current best one.
 */
package io.calvaza.android.location.filter;

import android.location.Location;

public interface LocationFilter {

    boolean isBetterLocation(final Location newLocation, final Location currentBestLocation);

}
