/*
 * Declares a two-method contract: a boolean query and a no-argument update.
 */
package io.calvaza.app.domain.store;

public interface FirstLaunchStore {

    boolean isFirstLaunch();

    void markLaunched();
}
