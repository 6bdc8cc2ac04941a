package io.calvaza.app.state;

import io.calvaza.app.model.orientation.OrientationLock;

/**
 * Supplies an OrientationLock through its getUnitType method.
 */
public interface UnitSource {

    OrientationLock getUnitType();
}
