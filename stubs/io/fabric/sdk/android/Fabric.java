// Stand-in for the Fabric SDK (crash-report service, not served on Maven Central): starts nothing.
package io.fabric.sdk.android;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {

        public Builder(Application application) {
        }

        public Builder appIdentifier(String appIdentifier) {
            return this;
        }

        public Builder kits(Crashlytics... kits) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
