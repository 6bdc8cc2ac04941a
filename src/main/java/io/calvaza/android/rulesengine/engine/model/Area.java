package io.calvaza.android.rulesengine.engine.model;

/**
 * A place of a POI, as the js rules see it.
 */
public final class Area {

    private final double latitude;
    private final double longitude;

    public Area(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
