package io.calvaza.android.rulesengine.engine.model;

/**
 * A circle around a POI's place, radius in meters, as the js rules see it.
 */
public final class Area {

    private final double latitude;
    private final double longitude;
    private final double radius;

    public Area(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
}
