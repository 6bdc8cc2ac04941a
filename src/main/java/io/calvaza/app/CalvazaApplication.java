/*
 * Builds the process-wide configuration in Application.onCreate and stores it in static fields of
 * holders such as Options, AppComponents, ThemeRegistry, TourDataComponents, MapConfig, Continuum
 * and Kiosk. The order of the blocks matters because later blocks read what earlier ones stored.
 * The theme and tour data use AppComponents' settings, asset and toursql suppliers, the video
 * stats listener and idle callbacks read Analytics.tracker, and the orientation locker reads
 * ThemeRegistry.theme. The content loader is built as one chain: a FileListTask over the temporary
 * locations and a PreferenceSyncTask come first, then the manifest and each listed data file are
 * fetched, five actions follow, and the temporary copies are moved onto their final paths. After
 * that, activity lifecycle callbacks and a broadcast receiver are registered.
 */
package io.calvaza.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.d.b_2;
import android.util.Log;

import e.a_2$4;
import e.d.a.j;

import io.calvaza.android.continuum.Continuum;
import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.api.interceptors.AuthInterceptor;
import io.calvaza.android.api.interceptors.TokenRefreshInterceptor;
import io.calvaza.android.cache.CollectionsDao;
import io.calvaza.android.cache.TokenStore;
import io.calvaza.android.provider.CurrentTimeProvider;
import io.calvaza.android.provider.UuidProvider;
import io.calvaza.android.continuum.local.lifecycle.SyncLifecycleCallbacks;
import io.calvaza.android.continuum.local.mappers.CollectionMapper;
import io.calvaza.android.continuum.local.mappers.FileMapper;
import io.calvaza.android.continuum.local.mappers.ItemMapper;
import io.calvaza.android.continuum.local.mappers.LinkMapper;
import io.calvaza.android.continuum.local.mappers.QueueEntryMapper;
import io.calvaza.android.session.AuthenticatedChecker;
import io.calvaza.android.continuum.migrations.CollectionMigration;
import io.calvaza.android.continuum.migrations.ItemMigration;
import io.calvaza.android.continuum.migrations.LinkMigration;
import io.calvaza.android.mime.MimeTypeResolver;
import io.calvaza.android.cache.SqlCollectionStore;
import io.calvaza.android.sync.SyncRunner;
import io.calvaza.android.sync.steps.BindLocalIdsStep;
import io.calvaza.android.sync.steps.ClearDeletedStep;
import io.calvaza.android.sync.steps.ClearPendingStep;
import io.calvaza.android.sync.steps.ClearUploadedStep;
import io.calvaza.android.sync.steps.CompositeSyncStep;
import io.calvaza.android.sync.steps.CreateItemsStep;
import io.calvaza.android.sync.steps.CreateLinksStep;
import io.calvaza.android.sync.steps.CreateRemoteEntriesStep;
import io.calvaza.android.sync.steps.DownloadStep;
import io.calvaza.android.sync.steps.MergeStep;
import io.calvaza.android.sync.steps.RemoteDeleteStep;
import io.calvaza.android.sync.steps.StaleChildrenStep;
import io.calvaza.android.sync.steps.UploadFilesStep;
import io.calvaza.android.sync.steps.UploadLinksStep;
import io.calvaza.android.upload.FileUploader;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.database.SchemaMigration;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.kiosk.Kiosk;
import io.calvaza.android.kiosk.activities.DefaultKioskActivity;
import io.calvaza.android.kiosk.hooks.KioskHook;
import io.calvaza.android.kiosk.hooks.composite.CompositeHook;
import io.calvaza.android.loader.AppComponents;
import io.calvaza.android.loader.AssetResolver;
import io.calvaza.android.loader.ClearCacheAction;
import io.calvaza.android.loader.LoadIndexAction;
import io.calvaza.android.loader.ManifestConfig;
import io.calvaza.android.loader.ManifestInitAction;
import io.calvaza.android.loader.RefreshAction;
import io.calvaza.android.loader.ResetStateAction;
import io.calvaza.android.loader.SettingsManager;
import io.calvaza.android.loader.WarmUpAction;
import io.calvaza.android.loader.files.AssetDirectoryCopy;
import io.calvaza.android.loader.files.FileFetchers;
import io.calvaza.android.loader.files.FileSuppliers;
import io.calvaza.android.loader.listener.LoaderListener;
import io.calvaza.android.loader.listener.LoaderListeners;
import io.calvaza.android.loader.step.InitStep;
import io.calvaza.android.loader.support.ManifestPathResolver;
import io.calvaza.android.loader.support.PathNormalizer;
import io.calvaza.android.loader.support.SettingsFallback;
import io.calvaza.android.storage2.CompositeTask;
import io.calvaza.android.loader.tasks.FileListTask;
import io.calvaza.android.storage2.MoveDirectoryTasks;
import io.calvaza.android.storage2.MoveFileTasks;
import io.calvaza.android.loader.tasks.PreferenceSyncTask;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.cursor.AudioMapper;
import io.calvaza.android.manager.tourdata.cursor.BookMapper;
import io.calvaza.android.manager.tourdata.cursor.CategoryListMapper;
import io.calvaza.android.manager.tourdata.cursor.ChildNodeListMapper;
import io.calvaza.android.manager.tourdata.cursor.DurationMapper;
import io.calvaza.android.manager.tourdata.cursor.ExistsMapper;
import io.calvaza.android.manager.tourdata.cursor.IdentifiedDistanceMapper;
import io.calvaza.android.manager.tourdata.cursor.MapSourceListMapper;
import io.calvaza.android.manager.tourdata.cursor.MediaItemListMapper;
import io.calvaza.android.manager.tourdata.cursor.ObjectDetailMapper;
import io.calvaza.android.manager.tourdata.cursor.PersonMapper;
import io.calvaza.android.manager.tourdata.cursor.ResourceListMapper;
import io.calvaza.android.manager.tourdata.cursor.SingleItemMapper;
import io.calvaza.android.manager.tourdata.cursor.StringListMapper;
import io.calvaza.android.manager.tourdata.cursor.TreeNodeListMapper;
import io.calvaza.android.manager.tourdata.transform.formats.HlsSourceKindFormats;
import io.calvaza.android.manager.tourdata.transform.formats.SourceKindFormats;
import io.calvaza.android.manager.tourdata.repository.prefs.AssetMetadataStore;
import io.calvaza.android.manager.tourdata.repository.sqlite.SqliteTourRepository;
import io.calvaza.android.manager.tourdata.source.sqlite.TourDatabaseSource;
import io.calvaza.android.manager.tourdata.source.sqlite.TourGraphSource;
import io.calvaza.android.manager.tourdata.source.sqlite.TourIndexSource;
import io.calvaza.android.manager.tourdata.transform.formats.SourceKindTransformer;
import io.calvaza.android.map.MapConfig;
import io.calvaza.android.markup.ThemeApplier;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.convert.AlignmentConverter;
import io.calvaza.android.markup.convert.ColonToHyphenConverter;
import io.calvaza.android.markup.convert.ColorConverter;
import io.calvaza.android.markup.convert.GeometryConverter;
import io.calvaza.android.markup.convert.TextStyleConverter;
import io.calvaza.android.markup.convert.TypefaceConverter;
import io.calvaza.android.markup.convert.UriConverter;
import io.calvaza.android.markup.source.SettingsThemeSource;
import io.calvaza.android.markup.source.ThemeParser;
import io.calvaza.android.player.PlayerManager;
import io.calvaza.android.overlay.OverlayHandler;
import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.android.rulesengine.engine.storage.RulesMigration;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.util.ApplicationHolder;
import io.calvaza.android.util.Options;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.activities.lifecycle.AudioPlaybackStopper;
import io.calvaza.app.activities.lifecycle.BeaconLocationGuard;
import io.calvaza.app.activities.lifecycle.CameraPermissionRedirect;
import io.calvaza.app.activities.lifecycle.GpsLocationGuard;
import io.calvaza.app.activities.lifecycle.IdleTimeoutCallbacks;
import io.calvaza.app.activities.lifecycle.IntentForwarder;
import io.calvaza.app.activities.lifecycle.MediaResumeListener;
import io.calvaza.app.activities.lifecycle.NavigationRootGuard;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.activities.lifecycle.PermissionRequestGuard;
import io.calvaza.app.activities.lifecycle.SplashRedirect;
import io.calvaza.app.database.CompositeDatabaseMigration;
import io.calvaza.app.database.VersionedDatabaseMigration;
import io.calvaza.app.filter.AnnotationPredicate;
import io.calvaza.app.filter.MenuActivityPredicate;
import io.calvaza.app.intent.NavigationStackClearedIntentFactory;
import io.calvaza.app.kiosk.KioskConfigLoader;
import io.calvaza.app.kiosk.KioskConfigSource;
import io.calvaza.app.kiosk.KioskLauncher;
import io.calvaza.app.kiosk.KioskPresenterCallback;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.factory.ImageLoader;
import io.calvaza.app.modules.CacheDirSupplier;
import io.calvaza.app.modules.DefaultProvider;
import io.calvaza.app.factory.ExecutorProvider;
import io.calvaza.app.modules.FileNameSupplier;
import io.calvaza.app.modules.LocaleProvider;
import io.calvaza.app.modules.LocationModule;
import io.calvaza.app.modules.LogCallback;
import io.calvaza.app.modules.ProgressCallback;
import io.calvaza.app.modules.assets.AssetsModule;
import io.calvaza.app.modules.map.TileSourceModule;
import io.calvaza.app.factory.repository.CoreModuleFactory;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.modules.rules.RulesEngineBuilder;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.device.ScreenStateFactory;
import io.calvaza.app.modules.supplier.UriSupplier;
import io.calvaza.app.receivers.ConnectivityChangedReceiver;
import io.calvaza.app.receivers.NotificationViewReceiver;
import io.calvaza.app.services.location.DefaultBeaconService;
import io.calvaza.app.services.location.DefaultGpsService;
import io.calvaza.app.source.HttpFileSource;
import io.calvaza.app.startup.AlwaysAcceptFilter;
import io.calvaza.app.startup.CrashlyticsInitializer;
import io.calvaza.app.startup.lifecycle.AnalyticsForegroundObserver;
import io.calvaza.app.state.flags.SessionFlagStore;
import io.calvaza.app.queue.PersistentQueueIdentifier;
import io.calvaza.app.queue.QueueBroadcaster;
import io.calvaza.app.supplier.SystemCollectUrlSupplier;
import io.calvaza.app.supplier.UserLocationImageSupplier;
import io.calvaza.app.supplier.orientation.OrientationSupplier;
import io.calvaza.app.supplier.system.UuidSupplier;
import io.calvaza.app.tourdata.TourDataRepository;
import io.calvaza.app.views.media.player.VideoPlaybackStatsListener;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import io.calvaza.stub.retrofit.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All wiring happens in onCreate, which Android calls before any activity, service or receiver of
 * the app is created, so the static fields it fills are set by the time those components start.
 */
public class CalvazaApplication extends b_2 {

    @Override
    public void onCreate() {

        // The superclass is called first, so its own initialisation is finished before anything
        // here runs.
        super.onCreate();

        //application holder
        new ApplicationHolder().setApplication(this);

        // Called before every other setup step below, so it is already in place while those steps
        // run.
        new CrashlyticsInitializer().initialize(this);

        // Takes the Application rather than an activity, so this is done once for the process.
        OverlayHandler.install(this);

        // The builder supplies the tag handler, bitmap transform, directory provider and mode.
        // Only the locale provider is replaced before all five values are copied into the static
        // Options fields.
        Options.Builder optionsBuilder = new Options.Builder(this);
        optionsBuilder.localeProvider = new LocaleProvider();
        Options.tagHandler = optionsBuilder.tagHandler;
        Options.bitmapTransform = optionsBuilder.bitmapTransform;
        Options.directoryProvider = optionsBuilder.directoryProvider;
        Options.localeProvider = optionsBuilder.localeProvider;
        Options.mode = optionsBuilder.mode;

        AppComponents.Builder componentsBuilder = new AppComponents.Builder(AppContext.getContext());
        // LoaderListeners.of combines both callbacks into one listener, which is later handed to
        // the PreferenceSyncTask.
        componentsBuilder.listener = LoaderListeners.of(new ProgressCallback(), new LogCallback());
        // Every data file and folder path below is a child of this base directory.
        componentsBuilder.baseDirectory = new CacheDirSupplier();
        System.out.println("Initialisation des settings without update");
        // These five InitStep values decide which fetches the loader chain includes. A step not in
        // the list, such as INIT_SETTINGS or INIT_INVENTORY_ASSETS unless the builder's list
        // already holds it, is replaced by e.b_2.b() there.
        componentsBuilder.steps.add(InitStep.INIT_SETTINGS_FROM_ASSET);
        componentsBuilder.steps.add(InitStep.INIT_TOURSQL);
        componentsBuilder.steps.add(InitStep.TOURSQL);
        componentsBuilder.steps.add(InitStep.INIT_ASSET_DEFINITION);
        componentsBuilder.steps.add(InitStep.ASSET_DEFINITION);
        // The system client is created only when AssetsModule.systemClient is still null, and
        // otherwise is reused as is. The cache is likewise created only when none exists yet.
        if (AssetsModule.systemClient == null) {
            OkHttpClient.Builder clientBuilder = AssetsModule.newClientBuilder();
            if (AssetsModule.systemCache == null) {
                File cacheDir = new File(AppContext.getContext().getCacheDir(), "system");
                // OkHttp's Cache takes its maximum size in bytes: 12582912 is 12 × 1024 × 1024, so
                // responses are kept under a "system" folder in the cache directory up to 12 MiB.
                AssetsModule.systemCache = new Cache(cacheDir, 12582912L);
            }
            // The client allows 20 seconds to connect and one minute per read, shares the system
            // cache, and is then handed to the components builder.
            AssetsModule.systemClient = clientBuilder.cache(AssetsModule.systemCache).connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(1L, TimeUnit.MINUTES).build();
        }
        componentsBuilder.httpClient = AssetsModule.systemClient;
        // From here on, the context, cache directory supplier and channel supplier are held in
        // static fields of AppComponents.
        AppComponents.context = componentsBuilder.context;
        AppComponents.cacheDirSupplier = componentsBuilder.baseDirectory;
        AppComponents.channelSupplier = componentsBuilder.channel;
        System.out.println("Initialising nimbo manifest 2.4JAN");
        // every data file gets a temporary copy that is moved over it once all steps have run
        AppComponents.manifestTempFile = FileSuppliers.temporary(AppComponents.manifestFile = FileSuppliers.child(
                componentsBuilder.baseDirectory, "manifest.json"));
        AppComponents.settingsTempFile = FileSuppliers.temporary(AppComponents.settingsFile = FileSuppliers.child(
                componentsBuilder.baseDirectory, "settings.json"));
        AppComponents.settingsAssetsTempDir = FileSuppliers.temporary(AppComponents.settingsAssetsDir = FileSuppliers.child(
                componentsBuilder.baseDirectory, "assets/settings"));
        // The inventory folder is published as AppComponents.localDataSource, the same supplier
        // that is later given to TourDataComponents as its asset cache.
        AppComponents.inventoryAssetsTempDir = FileSuppliers.temporary(AppComponents.localDataSource = FileSuppliers.child(
                componentsBuilder.baseDirectory, "assets/inventory"));
        // tourFileSupplier is the target of the toursql fetch and is later handed to
        // TourDataComponents as tourCache.
        AppComponents.tourSqlTempFile = FileSuppliers.temporary(AppComponents.tourFileSupplier = FileSuppliers.child(
                componentsBuilder.baseDirectory, "toursql.sqlite"));
        AppComponents.assetsDefinitionTempFile = FileSuppliers.temporary(AppComponents.assetsDefinitionFile = FileSuppliers.child(
                componentsBuilder.baseDirectory, "assets.json"));
        // ManifestConfig is built on the final manifest path. The asset resolver gets both the
        // final and temporary assets.json suppliers, and maps manifest paths through
        // ManifestPathResolver with a PathNormalizer.
        AppComponents.manifestConfig = new ManifestConfig(AppComponents.manifestFile);
        AppComponents.assetResolver = new AssetResolver(AppComponents.assetsDefinitionFile,
                AppComponents.assetsDefinitionTempFile,
                new ManifestPathResolver(AppComponents.manifestConfig, new PathNormalizer()));
        // SettingsManager gets each settings location in both its final and temporary form, plus
        // the asset resolver and a SettingsFallback. settingsCallback is not set here, so it
        // carries whatever the builder holds.
        AppComponents.settingsManager = new SettingsManager(AppComponents.assetResolver, AppComponents.settingsFile,
                AppComponents.settingsTempFile, AppComponents.settingsAssetsDir, AppComponents.settingsAssetsTempDir,
                new SettingsFallback(), componentsBuilder.settingsCallback);
        // get() is called here, so the six File objects are fixed at this point. They are the same
        // six temporary locations that the commit tasks at the end of the chain move onto their
        // final paths.
        File[] tempFiles = {AppComponents.manifestTempFile.get(), AppComponents.settingsTempFile.get(),
                AppComponents.tourSqlTempFile.get(), AppComponents.assetsDefinitionTempFile.get(),
                AppComponents.settingsAssetsTempDir.get(), AppComponents.inventoryAssetsTempDir.get()};
        e.a_2 clearTempFiles = e.a_2.a(new FileListTask(tempFiles));
        // versionSupplier, preferences and listener are read from the builder; of the three, only
        // the listener was assigned above.
        Supplier<Integer> versionSupplier = componentsBuilder.versionSupplier;
        SharedPreferences preferences = componentsBuilder.preferences;
        LoaderListener listener = componentsBuilder.listener;
        // The FileListTask over the temporary locations is combined with a PreferenceSyncTask that
        // gets the builder's version supplier, preferences and listener. This pair becomes
        // prepareStep below.
        e.a_2 prepare = clearTempFiles.a(e.a_2.a(new PreferenceSyncTask(versionSupplier, preferences, listener)));
        // Picks the manifest name by the staging flag. With basePath "bundle", staging false gives
        // "bundle/manifest.json" and staging true gives "bundle/manifest.staging.json".
        String manifestUrl = new StringBuilder().append(componentsBuilder.basePath)
                .append(componentsBuilder.staging ? "/manifest.staging.json" : "/manifest.json").toString();
        // Unlike the listed data files, the manifest is always read with fetchFromAssets through
        // the AssetManager, whatever the step list holds.
        e.a_2 fetchManifest = FileFetchers.fetchFromAssets(AppComponents.manifestFile, manifestUrl,
                componentsBuilder.assetManager);
        ManifestInitAction manifestInitAction = new ManifestInitAction();
        e.c.c_2.a_2 noOpSubscribe = e.c.c_2.a();
        e.c.c_2.a_2 noOpError = e.c.c_2.a();
        e.c.c_2.a_2 noOpAfterTerminate = e.c.c_2.a();
        e.c.c_2.a_2 noOpUnsubscribe = e.c.c_2.a();
        e.a_2.a(noOpSubscribe);
        e.a_2.a(noOpError);
        e.a_2.a(manifestInitAction);
        e.a_2.a(noOpAfterTerminate);
        e.a_2.a(noOpUnsubscribe);
        // fetchManifest and ManifestInitAction go into a_2$4 together with the four values from
        // e.c.c_2.a(). The result is chained with e.b_2.a(InitStep.INIT_MANIFEST) to form
        // manifestStep.
        e.b_2 manifestStep = e.a_2.a(new a_2$4(fetchManifest, manifestInitAction, noOpAfterTerminate, noOpError,
                noOpSubscribe, noOpUnsubscribe)).b(e.b_2.a(InitStep.INIT_MANIFEST));
        e.a_2.a((Object) manifestStep);
        // prepare.c() must not return null: the check throws before a null could reach the j that
        // joins it with manifestStep.
        e.b_2 prepareStep = prepare.c();
        if (prepareStep == null) {
            throw new NullPointerException();
        }
        // manifestStep and prepareStep are joined in j, then the remote files follow in a fixed
        // order: toursql, assets.json, then settings.json with its settings-assets folder. Each
        // fetch is present only when its InitStep is in the list and is followed by the matching
        // e.b_2.a(step); otherwise e.b_2.b() stands in its place. With basePath "bundle", for
        // example, the toursql URL is "bundle/toursql.sqlite".
        e.b_2 dataSteps = e.b_2.a(new j(manifestStep, prepareStep))
                .b(componentsBuilder.steps.contains(InitStep.INIT_TOURSQL)
                ? FileFetchers.fetch(AppComponents.tourFileSupplier, componentsBuilder.basePath + "/toursql.sqlite",
                componentsBuilder.assetManager)
                .b(e.b_2.a(InitStep.INIT_TOURSQL)) : e.b_2.b())
                .b(componentsBuilder.steps.contains(InitStep.INIT_ASSET_DEFINITION)
                ? FileFetchers.fetch(AppComponents.assetsDefinitionFile, componentsBuilder.basePath + "/assets.json",
                componentsBuilder.assetManager)
                .b(e.b_2.a(InitStep.INIT_ASSET_DEFINITION)) : e.b_2.b())
                .b(componentsBuilder.steps.contains(InitStep.INIT_SETTINGS)
                ? FileFetchers.fetch(AppComponents.settingsFile, componentsBuilder.basePath + "/settings.json",
                componentsBuilder.assetManager)
                .a(FileFetchers.fetchDirectory(AppComponents.settingsAssetsDir,
                componentsBuilder.basePath + "/settings-assets", componentsBuilder.assetManager))
                .b(e.b_2.a(InitStep.INIT_SETTINGS)) : e.b_2.b());
        e.b_2 settingsFromAssetStep;
        // INIT_SETTINGS_FROM_ASSET is added to the list above, so this branch is taken and the
        // else applies only if that add is removed.
        if (componentsBuilder.steps.contains(InitStep.INIT_SETTINGS_FROM_ASSET)) {
            e.a_2 copySettings = FileFetchers.fetchFromAssets(AppComponents.settingsFile,
                    componentsBuilder.basePath + "/settings.json", componentsBuilder.assetManager);
            Supplier<File> settingsAssetsDir = AppComponents.settingsAssetsDir;
            String settingsAssetsPath = componentsBuilder.basePath + "/settings-assets";
            AssetManager assetManager = componentsBuilder.assetManager;
            // settings.json is copied with fetchFromAssets, then the settings-assets folder with
            // AssetDirectoryCopy. Like the remote settings branch, this one ends in
            // e.b_2.a(InitStep.INIT_SETTINGS).
            settingsFromAssetStep = copySettings.a(e.a_2.a(new AssetDirectoryCopy(settingsAssetsDir, assetManager,
                    settingsAssetsPath))).b(e.b_2.a(InitStep.INIT_SETTINGS));
        } else {
            settingsFromAssetStep = e.b_2.b();
        }
        // After the data files and settings comes the inventory-assets folder, but only when
        // INIT_INVENTORY_ASSETS is listed. Then five actions follow in this order, each built on
        // componentsBuilder: ClearCacheAction, LoadIndexAction, RefreshAction, ResetStateAction
        // and WarmUpAction.
        e.b_2 allSteps = dataSteps.b(settingsFromAssetStep)
                .b(componentsBuilder.steps.contains(InitStep.INIT_INVENTORY_ASSETS)
                ? FileFetchers.fetchDirectory(AppComponents.localDataSource,
                componentsBuilder.basePath + "/inventory-assets", componentsBuilder.assetManager)
                .b(e.b_2.a(InitStep.INIT_INVENTORY_ASSETS)) : e.b_2.b())
                .b(e.b_2.a(new ClearCacheAction(componentsBuilder)))
                .b(e.b_2.a(new LoadIndexAction(componentsBuilder)))
                .b(e.b_2.a(new RefreshAction(componentsBuilder)))
                .b(e.b_2.a(new ResetStateAction(componentsBuilder)))
                .b(e.b_2.a(new WarmUpAction(componentsBuilder)));
        // Four file moves and two directory moves, one for each temporary/final pair declared
        // above. A pair left out here would have no move in this chain.
        e.c.a_2[] commitTasks = {MoveFileTasks.move(AppComponents.manifestTempFile, AppComponents.manifestFile),
                MoveFileTasks.move(AppComponents.settingsTempFile, AppComponents.settingsFile),
                MoveFileTasks.move(AppComponents.tourSqlTempFile, AppComponents.tourFileSupplier),
                MoveFileTasks.move(AppComponents.assetsDefinitionTempFile, AppComponents.assetsDefinitionFile),
                MoveDirectoryTasks.move(AppComponents.settingsAssetsTempDir, AppComponents.settingsAssetsDir),
                MoveDirectoryTasks.move(AppComponents.inventoryAssetsTempDir, AppComponents.localDataSource)};
        // The moves are wrapped in one CompositeTask and attached to allSteps, and the complete
        // chain is kept in AppComponents.initialization.
        AppComponents.initialization = allSteps.a(new CompositeTask(Arrays.asList(commitTasks)));

        // Two migrations are given in order: RulesMigration first, then one
        // VersionedDatabaseMigration that wraps the Collection, Item and Link migrations in that
        // order. Both are passed together through a CompositeDatabaseMigration.
        SchemaMigration[] migrations = new SchemaMigration[2];
        migrations[0] = new RulesMigration();
        SchemaMigration[] continuumMigrations = {new CollectionMigration(), new ItemMigration(), new LinkMigration()};
        migrations[1] = new VersionedDatabaseMigration(Arrays.asList(continuumMigrations));
        // Renaming "calvaza.db" would open a new, empty file. Data stored under the old name would
        // no longer be read.
        Database.init(this, new CompositeDatabaseMigration(Arrays.asList(migrations)), "calvaza.db");

        Analytics.Builder analyticsBuilder = new Analytics.Builder();
        // The analytics file goes under getFilesDir() rather than the cache directory, so Android
        // does not remove it when it frees cache space.
        analyticsBuilder.storageFile = new File(AppContext.getContext().getFilesDir(), "wz.analytics");
        analyticsBuilder.collector = new SystemCollectUrlSupplier(AppComponent.component(),
                "https://analytics.nimbo.example/rest/collect");
        Analytics.init(this, analyticsBuilder);

        PlayerManager.Builder playerBuilder = new PlayerManager.Builder();
        // Placed after Analytics.init, so Analytics.tracker is read only once that call has
        // returned; the idle callbacks further down read it the same way.
        playerBuilder.statsListener = new VideoPlaybackStatsListener(Analytics.tracker);
        playerBuilder.httpClient = AssetsModule.httpClient();
        PlayerManager.init(this, playerBuilder);

        ThemeRegistry.Builder themeBuilder = new ThemeRegistry.Builder(getApplicationContext());
        themeBuilder.localeProvider = new LocaleProvider();
        themeBuilder.settingsFile = AppComponents.settingsFile;
        themeBuilder.assetsDir = AppComponents.settingsAssetsDir;
        // One ColorConverter is shared by ThemeParser and TextStyleConverter, so both convert
        // colours with the same display metrics.
        ColorConverter colorConverter = new ColorConverter(themeBuilder.displayMetrics);
        // The theme source reads the same settings.json supplier that the loader chain writes,
        // together with its own LocaleProvider.
        ThemeRegistry.source = new SettingsThemeSource(themeBuilder.settingsFile, themeBuilder.localeProvider);
        // source is set before theme and theme before applier, because each constructor takes the
        // static field set just before it.
        ThemeRegistry.theme = new ThemeParser(ThemeRegistry.source, colorConverter,
                new GeometryConverter(themeBuilder.displayMetrics),
                new TextStyleConverter(colorConverter, themeBuilder.displayMetrics),
                new UriConverter(themeBuilder.assetsDir, new ColonToHyphenConverter(), themeBuilder.displayMetrics),
                new TypefaceConverter(themeBuilder.context, themeBuilder.fontProvider));
        ThemeRegistry.applier = new ThemeApplier(ThemeRegistry.theme, new AlignmentConverter());

        TourDataComponents.TourDataBuilder tourDataBuilder = new TourDataComponents.TourDataBuilder(getApplicationContext());
        // The base URL is looked up from the manifest on every get(), not captured once here.
        tourDataBuilder.baseUrl = new Supplier() {
            @Override
            public final Object get() {
                return CoreModuleFactory.createCoreModule().getBaseUrl();
            }
        };
        // Tour data file work is given the shared file executor from ExecutorProvider.
        tourDataBuilder.executor = ExecutorProvider.getFileExecutor();
        tourDataBuilder.httpClient = AssetsModule.httpClient();
        // TourDataRepository wraps the AppComponents asset resolver together with a UriSupplier
        // and two DefaultProvider instances.
        tourDataBuilder.assetResolver = new TourDataRepository(AppComponents.assetResolver, new UriSupplier(),
                new DefaultProvider(), new DefaultProvider());
        tourDataBuilder.assetCache = AppComponents.localDataSource;
        tourDataBuilder.tourCache = AppComponents.tourFileSupplier;
        // These checks run before any builder value is copied into TourDataComponents, each with
        // the message given beside it.
        TourDataComponents.checkNotNull(tourDataBuilder.tourCache, "toursql file should be defined.");
        TourDataComponents.checkNotNull(tourDataBuilder.tourCache, "Asset folder should be defined.");
        TourDataComponents.checkNotNull(tourDataBuilder.baseUrl, "Base url should be defined.");
        TourDataComponents.checkNotNull(tourDataBuilder.assetResolver, "Relative asset resolver should be defined.");
        System.out.println("NIMBO CORE : Init nimbo DB manager v2.3MARS");
        // These static fields are set before the metadata store, transformers and sources below
        // are built.
        TourDataComponents.context = tourDataBuilder.appContext;
        TourDataComponents.httpClient = tourDataBuilder.httpClient;
        TourDataComponents.tourFile = tourDataBuilder.tourCache;
        TourDataComponents.assetDir = tourDataBuilder.assetCache;
        TourDataComponents.baseUrl = tourDataBuilder.baseUrl;
        TourDataComponents.assetResolver = tourDataBuilder.assetResolver;
        TourDataComponents.executor = tourDataBuilder.executor;
        // Mode 0 is Context.MODE_PRIVATE. The store gets both the preferences and one editor taken
        // from them.
        SharedPreferences metadataPreferences = TourDataComponents.context.getSharedPreferences("asset-metadata", 0);
        TourDataComponents.assetMetadata = new AssetMetadataStore(metadataPreferences, metadataPreferences.edit());
        // Both transformers are SourceKindTransformer and differ only in their formats:
        // HlsSourceKindFormats for hlsTransformer, SourceKindFormats for sourceTransformer.
        TourDataComponents.hlsTransformer = new SourceKindTransformer(new HlsSourceKindFormats());
        TourDataComponents.sourceTransformer = new SourceKindTransformer(new SourceKindFormats());
        // Each source gets TourDataComponents.database() and its own new mapper instances, so no
        // mapper object is shared between the repository and the sources.
        TourDataComponents.tourRepository = new SqliteTourRepository(TourDataComponents.database(),
                new StringListMapper(), new SingleItemMapper(), new MediaItemListMapper(),
                new TreeNodeListMapper(), new ChildNodeListMapper(), new MapSourceListMapper(),
                new CategoryListMapper(), new ObjectDetailMapper(), new PersonMapper(),
                new DurationMapper(), new BookMapper());
        // IdentifiedDistanceMapper is the only mapper here that is wrapped in MapperWrapper.
        TourDataComponents.graphSource = new TourGraphSource(TourDataComponents.database(),
                new StringListMapper(), new ResourceListMapper(), new CategoryListMapper(),
                new MapSourceListMapper(), new ExistsMapper(),
                new MapperWrapper<>(new IdentifiedDistanceMapper()));
        TourDataComponents.indexSource = new TourIndexSource(TourDataComponents.database(),
                new ObjectDetailMapper(), new PersonMapper(), new DurationMapper(), new BookMapper(), new AudioMapper());
        TourDataComponents.databaseSource = new TourDatabaseSource(TourDataComponents.database(),
                new MediaItemListMapper());
        // Apps targeting Android 7 and later get CONNECTIVITY_ACTION only through a registered receiver.
        registerReceiver(new ConnectivityChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        MapConfig.Builder mapBuilder = new MapConfig.Builder(getApplicationContext());
        mapBuilder.enabled = true;
        mapBuilder.tileSourceProvider = TileSourceModule.provide();
        mapBuilder.markerImageSupplier = new UserLocationImageSupplier();
        // the app's Picasso, which serves the calvaza marker URIs
        mapBuilder.picasso = new com.c.a.u(ImageLoader.getInstance());
        mapBuilder.userLocationEnabled = true;
        mapBuilder.locationTimeout = 600;
        mapBuilder.locationProvider = LocationModule.provide();
        // enabled is set to true just above, so this branch, which copies the builder into
        // MapConfig, is always taken.
        if (mapBuilder.enabled) {
            MapConfig.tileSourceProvider = mapBuilder.tileSourceProvider;
            MapConfig.locationProvider = mapBuilder.locationProvider;
            MapConfig.markerImageSupplier = mapBuilder.markerImageSupplier;
            MapConfig.picasso = mapBuilder.picasso;
            // tileCache, initialZoom, initialCenter and markerFactory are not set on the builder
            // here, so MapConfig gets whatever values the builder holds for them.
            MapConfig.tileCache = mapBuilder.tileCache;
            MapConfig.userLocationEnabled = mapBuilder.userLocationEnabled;
            MapConfig.initialZoom = mapBuilder.initialZoom;
            MapConfig.initialCenter = mapBuilder.initialCenter;
            MapConfig.markerFactory = mapBuilder.markerFactory;
            MapConfig.locationTimeout = mapBuilder.locationTimeout;
            // The package name is passed as the user agent value, and only inside this branch.
            org.d.c.a_2.a().setUserAgentValue(getPackageName());
        }

        Continuum.Builder continuumBuilder = new Continuum.Builder(this);
        continuumBuilder.databaseExecutor = ExecutorProvider.createDatabase();
        // A database executor is required: without one this throws before any Continuum field has
        // been set.
        if (continuumBuilder.databaseExecutor == null) {
            throw new IllegalStateException("Continuum database executor has not been set!");
        }
        // Mode 0 is private. This preferences file is separate from the asset-metadata one used
        // for tour data.
        SharedPreferences continuumPreferences = continuumBuilder.context.getSharedPreferences("io.calvaza.android.continuum", 0);
        // This one TokenStore is shared by the refresh interceptor, the auth interceptor and the
        // AuthenticatedChecker below.
        Continuum.tokenStore = new TokenStore(continuumPreferences, continuumPreferences.edit());
        // The DAO gets the database executor, UuidProvider for ids, CurrentTimeProvider for times,
        // and one mapper each for collections, items, links and files.
        Continuum.dao = new CollectionsDao(continuumBuilder.databaseExecutor, new UuidProvider(),
                new CurrentTimeProvider(), new CollectionMapper(), new ItemMapper(),
                new LinkMapper(), new FileMapper());
        // FileUploader is built on the same DAO with a MimeTypeResolver and stored as
        // collectionStore.
        Continuum.collectionStore = new FileUploader(Continuum.dao, new MimeTypeResolver());
        // OkHttp runs application interceptors in the order they are added: TokenRefreshInterceptor
        // first, so that its retry after a refresh goes through AuthInterceptor with the new token.
        // newBuilder() derives from the given client, sharing its connection pool and dispatcher.
        Continuum.httpClient = continuumBuilder.httpClient.newBuilder()
                .addInterceptor(new TokenRefreshInterceptor(Continuum.tokenStore))
                .addInterceptor(new AuthInterceptor(Continuum.tokenStore)).build();
        // When the builder already holds an api, it is used as is and the Retrofit setup is
        // skipped. Otherwise a CollectionApi is created on Continuum.httpClient, so its calls go
        // through both interceptors.
        if (continuumBuilder.api == null) {
            Continuum.api = new Retrofit.Builder().baseUrl(continuumBuilder.baseUrl).client(Continuum.httpClient)
                    .addConverterFactory(GsonConverterFactory.create(new com.google.a.e_2().gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()
                    .create(CollectionApi.class);
        } else {
            Continuum.api = continuumBuilder.api;
        }
        // The upload queue runs on the same database executor as the DAO.
        Continuum.uploadQueue = new SqlCollectionStore(continuumBuilder.databaseExecutor, new QueueEntryMapper());
        Continuum.authChecker = new AuthenticatedChecker(Continuum.tokenStore);
        // The steps are listed so that those using only dao and uploadQueue come first (the
        // server's changes into the local store), then those that also take api (local changes up
        // to the server, then local deletions).
        Continuum.syncSteps = CompositeSyncStep.of(new BindLocalIdsStep(Continuum.dao, Continuum.uploadQueue),
                new CreateRemoteEntriesStep(Continuum.dao, Continuum.uploadQueue),
                new MergeStep(Continuum.dao, Continuum.uploadQueue),
                new RemoteDeleteStep(Continuum.dao, Continuum.uploadQueue),
                new CreateItemsStep(Continuum.dao, Continuum.uploadQueue),
                new CreateLinksStep(Continuum.dao, Continuum.uploadQueue),
                new StaleChildrenStep(Continuum.dao, Continuum.uploadQueue),
                new DownloadStep(Continuum.api, Continuum.dao, Continuum.uploadQueue),
                new UploadFilesStep(Continuum.api, Continuum.dao, Continuum.uploadQueue),
                new UploadLinksStep(Continuum.api, Continuum.dao, Continuum.uploadQueue),
                new ClearDeletedStep(Continuum.api, Continuum.uploadQueue),
                new ClearPendingStep(Continuum.api, Continuum.uploadQueue),
                new ClearUploadedStep(Continuum.api, Continuum.uploadQueue));
        // SyncRunner receives the api, the full step list and the builder's sync options.
        Continuum.syncRunner = new SyncRunner(Continuum.api, Continuum.syncSteps, continuumBuilder.syncOptions);
        // Without an application on the builder, no SyncLifecycleCallbacks are registered and only
        // a warning is logged.
        if (continuumBuilder.application != null) {
            continuumBuilder.application.registerActivityLifecycleCallbacks(new SyncLifecycleCallbacks());
        } else {
            Log.w("NimboContinuum",
                    "Caution: Application is not parametrized. You need to handle by yourself the ContinuumSyncService to ensure everything is kept in sync...");
        }

        Kiosk.Builder kioskBuilder = Kiosk.create(this);
        // The literal "studioFree" does not contain "Kiosk", so this is false, and the same test
        // below selects KioskHook.NO_OP instead of the composite hook.
        kioskBuilder.trackActivity = "studioFree".contains("Kiosk");
        kioskBuilder.launchActivity = DefaultKioskActivity.class;
        kioskBuilder.hook = "studioFree".contains("Kiosk")
                ? CompositeHook.of(new KioskPresenterCallback(LocaleModuleFactory.createLocaleModule()),
                new KioskLauncher(AppContext.getContext())) : KioskHook.NO_OP;
        KioskConfigLoader kioskConfigLoader = new KioskConfigLoader(AssetsModule.client(),
                "https://update.nimbo.example/com.nimbo.tourapp/android/kiosk/metadata.json");
        //load kiosk config from the remote server
        kioskBuilder.downloaderProvider = e.f_2.a(new KioskConfigSource(kioskConfigLoader)).a(e.a.b.a_2.a()).b(e.h.a_2.b());
        // HttpFileSource uses the same AssetsModule.client() as the config loader, together with a
        // FileNameSupplier.
        kioskBuilder.fileDownloader = new HttpFileSource(AssetsModule.client(), new FileNameSupplier());
        // suppressErrors is set before Kiosk.init, which then receives the completed builder.
        kioskBuilder.suppressErrors = true;
        Kiosk.init(kioskBuilder);

        com.a.a.a_2.a(this);

        // Android calls activity lifecycle callbacks in the order they are registered, so this
        // guard sees each activity event before the callbacks below. It is built with a
        // MenuActivityPredicate and a QueueBroadcaster. The broadcaster combines the context, a
        // PersistentQueueIdentifier over AppComponent.component() and UuidSupplier, and a
        // NavigationStackClearedIntentFactory.
        registerActivityLifecycleCallbacks(new NavigationRootGuard(
                new QueueBroadcaster(
                        AppContext.getContext(),
                        new PersistentQueueIdentifier(
                                AppComponent.component(),
                                new UuidSupplier()),
                        new NavigationStackClearedIntentFactory()),
                new MenuActivityPredicate()));

        registerActivityLifecycleCallbacks(new PermissionRequestGuard());

        // SplashRedirect gets the rules from RulesHolder.getJsRules() and an AlwaysAcceptFilter.
        registerActivityLifecycleCallbacks(new SplashRedirect(
                RulesHolder.getJsRules(),
                new AlwaysAcceptFilter()
        ));

        // IntentForwarder gets the store from RulesEngineBuilder.createFileStore() and an
        // ActivityClassRegistry.
        registerActivityLifecycleCallbacks(new IntentForwarder(
                RulesEngineBuilder.createFileStore(),
                new ActivityClassRegistry()
        ));

        // Each location guard gets its own SessionFlagStore key and an Intent for its own service,
        // so the GPS and beacon sessions are tracked under separate flags.
        registerActivityLifecycleCallbacks(new GpsLocationGuard(
                new SessionFlagStore(
                        AppComponent.component(),
                        "system-is-gps-session-running"),
                new Intent(AppContext.getContext(), DefaultGpsService.class)
        ));

        registerActivityLifecycleCallbacks(new BeaconLocationGuard(
                new SessionFlagStore(AppComponent.component(),
                        "system-is-beacon-detection-session-running"),
                new Intent(AppContext.getContext(),
                        DefaultBeaconService.class)));

        // 5 seconds becomes 5000 ms. The Handler is bound to the main looper, so anything it posts
        // runs on the main thread.
        registerActivityLifecycleCallbacks(
                new IdleTimeoutCallbacks(
                        TimeUnit.SECONDS.toMillis(5L),
                        new Handler(Looper.getMainLooper()),
                        new AnalyticsForegroundObserver(Analytics.tracker)));

        registerActivityLifecycleCallbacks(new AudioPlaybackStopper(AppContext.getContext()));

        // Reads PlayerManager.cache, so this registration has to stay after PlayerManager.init.
        registerActivityLifecycleCallbacks(new MediaResumeListener(PlayerManager.cache));

        registerActivityLifecycleCallbacks(new CameraPermissionRedirect());

        // The predicate tests for the OrientationLocked annotation. The orientation comes from
        // ThemeRegistry.theme and the screen state, so the theme setup above must already have
        // run.
        registerActivityLifecycleCallbacks(new OrientationLocker(new AnnotationPredicate<>(OrientationLocker.OrientationLocked.class),
                new OrientationSupplier(ThemeRegistry.theme, ScreenStateFactory.createScreenState())));

        // A NotificationViewReceiver is registered for the SHOW_NOTIFICATION_DEFAULT action on the
        // store returned by createFileStore(), the same factory call the IntentForwarder used.
        // This is the last step of onCreate.
        RulesEngineBuilder.createFileStore().register(new NotificationViewReceiver(),
                new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));
    }

    @Override
    public void onTrimMemory(int level) {
        // Only delegates to the superclass; nothing built in onCreate is released here.
        super.onTrimMemory(level);
    }
}
