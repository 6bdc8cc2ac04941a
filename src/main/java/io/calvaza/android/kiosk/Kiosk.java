/*
 * Holds process-wide kiosk configuration in static fields that init fills from a Builder and the
 * static getters read back. Callers get a Builder from create, assign its public fields, then pass
 * it to init. init registers the lock and splash activity lifecycle callbacks, loads this app's
 * PackageInfo and copies the hook, provider and downloader into the statics. Before init runs, the
 * getters return the no-op hook, the UNSET downloader and an empty PackageInfo.
 */
package io.calvaza.android.kiosk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import e.d.e.k;
import e.f_2;
import io.calvaza.android.kiosk.model.AppInfo;
import io.calvaza.android.kiosk.activities.KioskLockCallbacks;
import io.calvaza.android.kiosk.activities.KioskSplashCallbacks;
import io.calvaza.android.kiosk.hooks.KioskHook;
import io.calvaza.android.kiosk.lock.LockTaskController;

public final class Kiosk {

    private static KioskHook dataSource = KioskHook.NO_OP;
    /**
     * The Builder's own default wraps null rather than an AppInfo, so init replaces this value
     * with that null-based one unless the caller sets a provider.
     */
    private static f_2<AppInfo> downloaderProvider =
            k.a(new AppInfo(new AppInfo.Builder()));
    private static FileDownloader downloader = FileDownloader.UNSET;
    /**
     * Stays an empty PackageInfo if init is never called or the package lookup fails.
     */
    private static PackageInfo packageInfo = new PackageInfo();

    public static final class Builder {
        final Application application;
        public KioskHook hook = KioskHook.NO_OP;
        public f_2<AppInfo> downloaderProvider =
                k.a((AppInfo) null);
        public FileDownloader fileDownloader = FileDownloader.UNSET;
        public Class<? extends Activity> launchActivity;
        /**
         * Lock tracking is on by default, and errors are reported unless suppressErrors is set,
         * because the callbacks receive its negation.
         */
        public boolean trackActivity = true;
        public boolean suppressErrors = false;

        public Builder(Application application) {
            this.application = application;
        }
    }

    public static Builder create(Application application) {
        return new Builder(application);
    }

    public static KioskHook getDataSource() {
        return dataSource;
    }

    public static f_2<AppInfo> getDownloaderProvider() {
        return downloaderProvider;
    }

    public static FileDownloader getDownloader() {
        return downloader;
    }

    public static PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public static void init(Builder builder) {
        if (builder.trackActivity) {
            // The lock callbacks also receive launchActivity, even when it is null.
            KioskLockCallbacks kioskLockCallbacks = new KioskLockCallbacks(
                    new LockTaskController(),
                    builder.application.getPackageName(),
                    builder.launchActivity,
                    !builder.suppressErrors
            );
            builder.application.registerActivityLifecycleCallbacks(kioskLockCallbacks);
        }
        // The splash callbacks are only registered when a launch activity was given.
        if (builder.launchActivity != null) {
            KioskSplashCallbacks splashCallbacks = new KioskSplashCallbacks(
                    builder.launchActivity
            );
            builder.application.registerActivityLifecycleCallbacks(splashCallbacks);
        }
        // On NameNotFoundException the previous packageInfo is kept, which is the empty default on
        // a first call.
        try {
            packageInfo = builder.application.getPackageManager()
                    .getPackageInfo(builder.application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // These statics are only replaced after both callback registrations and the package lookup
        // have run.
        dataSource = builder.hook;
        downloaderProvider = builder.downloaderProvider;
        downloader = builder.fileDownloader;
    }

}
