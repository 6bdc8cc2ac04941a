package io.calvaza.android.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.callback.Callback;
import io.calvaza.android.tour.fetch.Suppliers;
import io.calvaza.android.tour.source.TourStep;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public final class AppComponents {

    public static final class Builder {
        public Builder(final Context context) {
            // The preferences are named "manifest" and are private to the app.
            prefs = context.getSharedPreferences(
                    "manifest",
                    Context.MODE_PRIVATE
            );

            assets = context.getApplicationContext().getAssets();
            uiName = "guide-ui";
            // The cache is files/guide-ui inside the app's private files directory.
            cacheDir = Suppliers.wrap(new File(context.getFilesDir(), uiName));

            int vc;

            try {
                // If the package lookup fails, versionCode is 0.
                vc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                vc = 0;
            }

            versionCode = Suppliers.wrap(vc);
        }

        public SharedPreferences prefs;

        public AssetManager assets;

        /**
         * Defaults to a supplier of null, so a channel has to be set before the manifest is
         * downloaded.
         */
        public Supplier<String> channel = Suppliers.wrap(null);

        public Callback resolver = Callback.NOOP;

        public java.util.Set<TourStep> requestedTypes = new HashSet<>();

        public String uiName;
        public Supplier<File> cacheDir;
        /**
         * Example: "a:b:c" becomes "a-b-c". Null input gives null.
         */
        public Converter<String, String> nameMapper = (name) -> {
            if (name == null) return null;
            return name.replace(":", "-");
        };
        public Supplier<Integer> versionCode;

        public OkHttpClient httpClient = new OkHttpClient.Builder()
                .build();

        public boolean forceRefresh;
    }

    /**
     * These static fields are shared globals. They are read by the AppComponents$N callables, so
     * they must be assigned before those run.
     */
    public static e.b_2<TourStep> appSubject;

    public static ManifestConfig manifestConfig;

    public static AssetResolver assetResolver;

    public static LocalDataSource localDataSource;

    public static Supplier<String> channelSupplier;

    public static Supplier<File> manifestFileSupplier;

    public static Supplier<File> manifestDirSupplier;

    public static Supplier<File> tourFileSupplier;

    public static Supplier<File> tourDirSupplier;

    public static Supplier<File> assetDefinitionSupplier;

    public static Supplier<File> assetDirSupplier;

    public static Supplier<File> settingsFileSupplier;

    public static Supplier<File> settingsDirSupplier;

    public static Supplier<File> uiDirSupplier;

    public static Supplier<File> cacheDirSupplier;

    public static Supplier<File> downloadDirSupplier;

    public static Supplier<File> uiCacheDirSupplier;

}
