package io.calvaza.app.model.orientation;

/**
 * Orientation setting returned by UnitSource.getUnitType: PORTRAIT, LANDSCAPE or SENSOR.
 */
public enum OrientationLock {
    PORTRAIT, LANDSCAPE, SENSOR
}
