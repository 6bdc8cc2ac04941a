/*
 * Holds startup configuration for the loader: a Builder that derives defaults from an Android
 * Context, plus static fields shared across the loader. The Builder constructor fills in the
 * preferences, the asset manager, the UI name, a base directory under the app's files directory
 * and the app version. Its other public fields start with fixed defaults that callers may
 * overwrite before use.
 */
package io.calvaza.android.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.files.FileSuppliers;
import io.calvaza.android.loader.listener.LoaderListener;
import io.calvaza.android.loader.step.InitStep;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public final class AppComponents {

    public static final class Builder {
        public Builder(final Context context) {
            this.context = context;
            // Preferences come from the private store named "manifest", which is opened once per
            // Builder.
            preferences = context.getSharedPreferences(
                    "manifest",
                    Context.MODE_PRIVATE
            );

            assetManager = context.getApplicationContext().getAssets();
            uiName = "guide-ui";
            // uiName is assigned first because the base directory is built from it, giving
            // <filesDir>/guide-ui.
            baseDirectory = FileSuppliers.wrap(new File(context.getFilesDir(), uiName));

            int vc;

            try {
                vc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package manager cannot find this app's own package, the version falls
                // back to 0 instead of failing construction.
                vc = 0;
            }

            versionSupplier = FileSuppliers.wrap(vc);
        }

        public final Context context;

        public SharedPreferences preferences;

        public AssetManager assetManager;

        /**
         * The APK assets folder that holds the bundled content.
         */
        public String basePath = "www";

        public Supplier<String> channel = FileSuppliers.wrap(null);

        public LoaderListener listener = LoaderListener.NOOP;

        /**
         * A HashSet keeps no order, so steps added here carry none, and equal steps collapse into
         * one.
         */
        public java.util.Set<InitStep> steps = new HashSet<>();

        public String uiName;
        public Supplier<File> baseDirectory;
        /**
         * Turns colons into dashes, so "wz:poi:1" becomes "wz-poi-1"; a null name gives null.
         */
        public Converter<String, String> settingsCallback = (name) -> {
            if (name == null) return null;
            return name.replace(":", "-");
        };
        public Supplier<Integer> versionSupplier;

        public OkHttpClient httpClient = new OkHttpClient.Builder()
                .build();

        public boolean staging;
    }

    /**
     * These static fields are shared globals. They are read by the loader actions, so
     * they must be assigned before those run.
     */
    public static Context context;

    public static e.b_2<InitStep> initialization;

    /**
     * This is the only static field given a value when the class loads; the others stay null until
     * assigned.
     */
    public static final AssetSynchronizer assetSynchronizer = new AssetSynchronizer();

    public static ManifestConfig manifestConfig;

    public static SettingsManager settingsManager;

    public static AssetResolver assetResolver;

    public static Supplier<String> channelSupplier;

    public static Supplier<File> manifestTempFile;

    public static Supplier<File> manifestFile;

    public static Supplier<File> tourFileSupplier;

    public static Supplier<File> tourSqlTempFile;

    public static Supplier<File> assetsDefinitionFile;

    public static Supplier<File> assetsDefinitionTempFile;

    public static Supplier<File> settingsFile;

    public static Supplier<File> settingsTempFile;

    public static Supplier<File> settingsAssetsDir;

    public static Supplier<File> cacheDirSupplier;

    public static Supplier<File> localDataSource;

    public static Supplier<File> inventoryAssetsTempDir;

    public static Supplier<File> settingsAssetsTempDir;

}
