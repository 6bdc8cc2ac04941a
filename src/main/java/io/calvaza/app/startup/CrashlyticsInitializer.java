/*
 * Starts crash reporting for the application: builds a Fabric instance with the Crashlytics kit
 * and a fixed app identifier, registers it, then attaches a bundle id value to reports.
 */
package io.calvaza.app.startup;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class CrashlyticsInitializer implements StartupInitializer {
    @Override
    public final void initialize(Application application) {
        Fabric fabric = new Fabric.Builder(application)
                .appIdentifier("io.calvaza.app")
                .kits(new Crashlytics())
                .build();
        Fabric.with(fabric);
        Crashlytics.setString("bundle id", "com.calvaza.pmilourdes");
    }
}
