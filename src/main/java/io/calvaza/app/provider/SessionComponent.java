/*
 * Gives access to the current Orientation and ScreenSize. getOrientation delegates to getSession,
 * so only getSession needs an implementation.
 */
package io.calvaza.app.provider;

import io.calvaza.app.model.orientation.Orientation;
import io.calvaza.app.model.orientation.ScreenSize;

public interface SessionComponent {

    Orientation getSession();

    ScreenSize getConfig();

    // Another name the callers use.
    default Orientation getOrientation() { return getSession(); }
}
