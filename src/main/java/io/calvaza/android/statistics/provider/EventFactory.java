/*
 * Produces a fresh Event of app, session and device defaults each time get is called. It combines
 * the fixed values given at construction with values asked from the session, identity and locale
 * suppliers on that call. DefaultingTracker uses the result as the base that tracked events
 * override.
 */
package io.calvaza.android.statistics.provider;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.statistics.event.Event;

public final class EventFactory implements Supplier {

    private final String sdkVersion;

    private final String packageName;

    private final String versionName;

    private final Supplier<String> localeProvider;

    private final SessionProvider sessionProvider;

    private final DeviceIdentity identity;

    public EventFactory(String sdkVersion, String packageName, String versionName, Supplier<String> localeProvider, SessionProvider sessionProvider, DeviceIdentity identity) {
        this.sdkVersion = sdkVersion;
        this.packageName = packageName;
        this.versionName = versionName;
        this.localeProvider = localeProvider;
        this.sessionProvider = sessionProvider;
        this.identity = identity;
    }

    @Override
    public Object get() {
        Event.EventBuilder builder = new Event.EventBuilder();
        builder.sdkVersion = sdkVersion;
        builder.sessionId = sessionProvider.get();
        builder.packageName = packageName;
        builder.versionName = versionName;
        builder.deviceId = identity.get();
        // deviceInfo takes the locale supplier's string; in Analytics that supplier is
        // ModelLocaleProvider, which yields model, OS release and locale.
        builder.deviceInfo = localeProvider.get();

        return builder.build();
    }
}
