/*
 * Immutable latitude, longitude and altitude triple copied from a builder with public mutable
 * fields; changing or reusing the builder afterwards leaves points already built untouched.
 */
package io.calvaza.android.manager.tourdata.model;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;
    public final double altitude;

    public GeoPoint(GeoPointBuilder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        altitude = builder.altitude;
    }

    public static final class GeoPointBuilder {
        public double latitude;
        public double longitude;
        public double altitude;
    }
}
