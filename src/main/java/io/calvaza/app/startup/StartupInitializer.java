/*
 * One startup step run against the Application; NO_OP does nothing and stands in where no step
 * applies.
 */
package io.calvaza.app.startup;

import android.app.Application;

public interface StartupInitializer {
    StartupInitializer NO_OP = new StartupInitializer() {
        @Override
        public final void initialize(Application application) { }
    };

    void initialize(Application application);
}
