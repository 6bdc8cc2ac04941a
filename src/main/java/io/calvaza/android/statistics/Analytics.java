/*
 * Wires the statistics pipeline together and publishes its entry points through static fields.
 * Tracked events go from ServiceTracker to DefaultingTracker, which fills in app, session and
 * device values, then to SerializingTracker, which writes them as CSV lines into an
 * ExecutorEventSender backed by a file store. EventFlusher pairs that same buffered sender with an
 * OkHttpEventPoster for the configured collector. The scheduler picks its wait from the network
 * check.
 */
package io.calvaza.android.statistics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.statistics.activity.ActivityTracker;
import io.calvaza.android.statistics.tracker.DefaultingTracker;
import io.calvaza.android.statistics.tracker.SerializingTracker;
import io.calvaza.android.statistics.tracker.ServiceTracker;
import io.calvaza.android.statistics.serializer.CsvEventSerializer;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.statistics.network.NetworkAvailability;
import io.calvaza.android.statistics.provider.DeviceIdentity;
import io.calvaza.android.statistics.provider.EventFactory;
import io.calvaza.android.statistics.provider.ModelLocaleProvider;
import io.calvaza.android.statistics.provider.SessionProvider;
import io.calvaza.android.statistics.provider.impl.SessionIdProvider;
import io.calvaza.android.statistics.provider.impl.SharedPrefsIdentity;
import io.calvaza.android.statistics.action.Action;
import io.calvaza.android.statistics.action.ConditionalAction;
import io.calvaza.android.statistics.action.DelayAction;
import io.calvaza.android.statistics.sender.EventFlusher;
import io.calvaza.android.statistics.sender.EventSender;
import io.calvaza.android.statistics.sender.buffer.ExecutorEventSender;
import io.calvaza.android.statistics.sender.buffer.FileEventStore;
import io.calvaza.android.statistics.sender.http.OkHttpEventPoster;
import io.calvaza.android.statistics.sender.service.EventSenderService;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class Analytics {

    /**
     * Assigned last in init; ActivityTracker reads it on every tracked resume and pause.
     */
    public static StatisticsTracker tracker;

    public static EventSender sender;

    public static Action scheduler;

    /**
     * Must be assigned before createEventProvider runs, since that method reads it from this
     * field.
     */
    private static DeviceIdentity deviceIds;

    /**
     * Each call replaces every static field with new objects and registers one more
     * ActivityTracker.
     */
    public static synchronized void init(Application application, Builder config) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker());

        // One buffered sender is shared by the serializing tracker, which writes into it, and by
        // the flusher built from it below.
        ExecutorEventSender bufferedSender = new ExecutorEventSender(Executors.newSingleThreadExecutor(),
            new FileEventStore(config.storageFile));

        Context context = application.getApplicationContext();

        // A check set in the builder replaces the connectivity-based default, and the chosen check
        // feeds both the scheduler and the poster.
        ActivityMatcher<Void> networkCheck = config.networkCheck != null ? config.networkCheck :
            new NetworkAvailability(context);

        SharedPreferences sprefs = application.getSharedPreferences("io.calvaza.android.statistics.DEVICE_ID", Context.MODE_PRIVATE);
        deviceIds = new SharedPrefsIdentity(sprefs, sprefs.edit());

        // waits the short delay while online, the long one while offline
        scheduler = new ConditionalAction(networkCheck, new DelayAction(config.connectTimeoutMs), new DelayAction(config.readTimeoutMs));

        Supplier<String> endpoint = config.collector;
        sender = new EventFlusher(bufferedSender, new OkHttpEventPoster(networkCheck, createHttpClient(), endpoint));

        context = application.getApplicationContext();
        Supplier<String> locale = config.locale;

        SerializingTracker serializingTracker = new SerializingTracker(bufferedSender, new CsvEventSerializer());
        // Called after deviceIds is assigned above, because the event provider depends on it.
        DefaultingTracker defaultingTracker = new DefaultingTracker(serializingTracker, createEventProvider(context, locale));
        Intent callback = new Intent(context, EventSenderService.class);
        tracker = new ServiceTracker(context, defaultingTracker, callback);
    }

    /**
     * The package version is looked up once here, while session, locale and device values are
     * asked for again on each event.
     */
    private static Supplier<Event> createEventProvider(Context context, Supplier<String> locale) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = "";
        // If the lookup fails, versionName keeps its initial value.
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore - the version name is looked up for this app's own package
        }
        SessionProvider sessionProvider = new SessionIdProvider();
        Supplier<String> modelLocale = new ModelLocaleProvider(locale);
        DeviceIdentity deviceIds = Analytics.deviceIds;
        Supplier<Event> eventFactory = new EventFactory("v0.2", packageName, versionName, modelLocale, sessionProvider, deviceIds);
        return eventFactory;
    }

    private static OkHttpClient createHttpClient() {
        // uses the platform's default certificate checks
        return new OkHttpClient.Builder().build();
    }

    /**
     * Settings read by init; storageFile has no default and goes straight to FileEventStore.
     */
    public final static class Builder {

        /**
         * Used by init as the wait while the network check passes.
         */
        long connectTimeoutMs = 5000L;

        /**
         * Used by init as the wait while the network check fails.
         */
        long readTimeoutMs = 30000L;

        public File storageFile;

        /**
         * When left null, init falls back to NetworkAvailability.
         */
        ActivityMatcher<Void> networkCheck = null;

        public Supplier<String> collector = new Supplier() {
            @Override
            public Object get() {
                return "https://analytics.example/rest/collect";
            }
        };

        /**
         * Read through ModelLocaleProvider on every event, so a locale change after init shows up
         * in later events.
         */
        Supplier<String> locale = new Supplier() {
            @Override
            public Object get() {
                return Locale.getDefault().toString();
            }
        };
    }
}
