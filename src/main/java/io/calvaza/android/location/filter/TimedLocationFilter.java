package io.calvaza.android.location.filter;

import android.location.Location;
import android.location.LocationManager;

/**
 * Keeps the time of the last GPS fix between calls, so use one instance per location stream.
 */
public final class TimedLocationFilter implements LocationFilter {

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param newLocation  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    @Override
    public final boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        // Taken before lastGpsTime is updated. Until the first GPS fix, lastGpsTime is 0, so this
        // equals the fix's own time and the window always counts as expired.
        final long timeSinceLastGpsFix = newLocation.getTime() - lastGpsTime;

        // This runs before the null check so that the first GPS fix is still recorded.
        if (LocationManager.GPS_PROVIDER.equals(newLocation.getProvider()))
            lastGpsTime = newLocation.getTime();

        if (currentBestLocation == null)
            // A new location is always better than no location
            return true;

        // Compare the distance between both fixes with their accuracies
        final float distance = newLocation.distanceTo(currentBestLocation);
        final float newAccuracy = newLocation.getAccuracy();
        final float currentAccuracy = currentBestLocation.getAccuracy();

        // The new fix lies inside the current accuracy circle, so it wins only if it is more
        // accurate.
        if (distance < currentAccuracy) {
            return newAccuracy < currentAccuracy;
        } else if (LocationManager.GPS_PROVIDER.equals(currentBestLocation.getProvider()) && LocationManager.NETWORK_PROVIDER.equals(newLocation.getProvider())) {
            // If GPS was the last provider but we didn't get a fix within time, allow switching to network
            return timeSinceLastGpsFix > gpsWindowMillis;
        } else {
            // Otherwise accept only when the accuracy circles don't overlap
            return distance > newAccuracy + currentAccuracy;
        }
    }

    public TimedLocationFilter() {
        this.gpsWindowMillis = 30000;
    }

    private final long gpsWindowMillis;

    private long lastGpsTime;
}
