package io.calvaza.android.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import e.a_2$4;
import e.d.a.j;

import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.files.AssetDirectoryCopy;
import io.calvaza.android.loader.files.FileFetchers;
import io.calvaza.android.loader.files.FileSuppliers;
import io.calvaza.android.loader.listener.LoaderListeners;
import io.calvaza.android.loader.step.InitStep;
import io.calvaza.android.loader.support.ManifestPathResolver;
import io.calvaza.android.loader.support.PathNormalizer;
import io.calvaza.android.loader.support.SettingsFallback;
import io.calvaza.android.loader.tasks.FileListTask;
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
import io.calvaza.android.manager.tourdata.repository.prefs.AssetMetadataStore;
import io.calvaza.android.manager.tourdata.repository.sqlite.SqliteTourRepository;
import io.calvaza.android.manager.tourdata.source.sqlite.TourDatabaseSource;
import io.calvaza.android.manager.tourdata.source.sqlite.TourGraphSource;
import io.calvaza.android.manager.tourdata.source.sqlite.TourIndexSource;
import io.calvaza.android.manager.tourdata.transform.formats.HlsSourceKindFormats;
import io.calvaza.android.manager.tourdata.transform.formats.SourceKindFormats;
import io.calvaza.android.manager.tourdata.transform.formats.SourceKindTransformer;
import io.calvaza.android.storage2.CompositeTask;
import io.calvaza.android.storage2.MoveDirectoryTasks;
import io.calvaza.android.storage2.MoveFileTasks;
import io.calvaza.android.util.ApplicationHolder;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.factory.ExecutorProvider;
import io.calvaza.app.factory.repository.CoreModuleFactory;
import io.calvaza.app.modules.CacheDirSupplier;
import io.calvaza.app.modules.DefaultProvider;
import io.calvaza.app.modules.LogCallback;
import io.calvaza.app.modules.ProgressCallback;
import io.calvaza.app.modules.assets.AssetsModule;
import io.calvaza.app.modules.supplier.UriSupplier;
import io.calvaza.app.receivers.ConnectivityChangedReceiver;
import io.calvaza.app.services.update.UpdateService;
import io.calvaza.app.tourdata.TourDataRepository;
import io.calvaza.stub.FolderServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The content loader jobs, with AppComponents and TourDataComponents filled by CalvazaApplication's
 * lines and the content server stood in by a FolderServer that the manifest channel points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentLoaderTest {

    private static final InitStep[] FIRST_LAUNCH = {InitStep.INIT_SETTINGS_FROM_ASSET, InitStep.INIT_TOURSQL,
            InitStep.INIT_ASSET_DEFINITION};
    // the app's own TOURSQL and ASSET_DEFINITION, after the manifest from the channel
    private static final InitStep[] REFRESH = {InitStep.MANIFEST, InitStep.TOURSQL,
            InitStep.ASSET_DEFINITION, InitStep.SETTINGS, InitStep.SETTINGS_ASSETS};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private FolderServer server;

    @Before
    public void startServer() throws Exception {
        forgetTourDatabase();
        app = RuntimeEnvironment.getApplication();
        new ApplicationHolder().setApplication(app);
        server = new FolderServer(folder.getRoot());
        write("manifest.json", ("{\"service\":{\"urlbase\":\"" + server.url("content/") + "\"},"
                + "\"contents\":{\"pid\":\"wz:tour:1\",\"toursql\":{\"path\":\"toursql.sqlite\"}},"
                + "\"assets\":{\"path\":\"assets.json\"},\"settings\":{\"path\":\"settings.json\"}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        forgetTourDatabase();
    }

    /**
     * TourDataComponents opens the tour database once per process with the file suppliers of that
     * time; the tests of one process run with other app folders, so each starts without it.
     */
    private static void forgetTourDatabase() throws Exception {
        Field database = TourDataComponents.class.getDeclaredField("database");
        database.setAccessible(true);
        if (database.get(null) != null) {
            TourDataComponents.database().close();
            database.set(null, null);
        }
    }

    @Test
    public void firstLaunchCopiesTheBundledContent() throws Exception {
        runLoader(FIRST_LAUNCH);

        // the four files that SplashActivity waits for
        assertTrue(AppComponents.cacheDirSupplier.get().isDirectory());
        assertTrue(AppComponents.assetsDefinitionFile.get().isFile());
        assertTrue(AppComponents.settingsAssetsDir.get().isDirectory());
        assertTrue(AppComponents.tourFileSupplier.get().isFile());

        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));
        assertArrayEquals(asset("www/assets.json"), read(AppComponents.assetsDefinitionFile.get()));
        assertArrayEquals(asset("www/settings.json"), read(AppComponents.settingsFile.get()));
        assertArrayEquals(asset("www/manifest.json"), read(AppComponents.manifestFile.get()));
        assertArrayEquals(asset("www/settings-assets/wz-asset-logo"),
                read(new File(AppComponents.settingsAssetsDir.get(), "wz-asset-logo")));
    }

    @Test
    public void refreshFetchesTheServerContentAndOnlyTheChangedSettingsAssets() throws Exception {
        runLoader(FIRST_LAUNCH);
        byte[] logo = "a new logo".getBytes(StandardCharsets.UTF_8);
        byte[] toursql = "a newer tour database".getBytes(StandardCharsets.UTF_8);
        byte[] settings = new String(asset("www/settings.json"), StandardCharsets.UTF_8)
                .replace("rgb(20,40,90)", "rgb(90,40,20)").getBytes(StandardCharsets.UTF_8);
        // only the logo changes: the other settings assets are not on the server, so fetching one
        // of them would fail the refresh
        byte[] assets = new String(asset("www/assets.json"), StandardCharsets.UTF_8)
                .replace("dc77c767138db272a554a8a900f5943d", md5(logo)).getBytes(StandardCharsets.UTF_8);
        write("content/toursql.sqlite", toursql);
        write("content/assets.json", assets);
        write("content/settings.json", settings);
        write("content/settings/wz-asset-logo", logo);

        runLoader(concat(FIRST_LAUNCH, REFRESH));

        assertArrayEquals(toursql, read(AppComponents.tourFileSupplier.get()));
        assertArrayEquals(assets, read(AppComponents.assetsDefinitionFile.get()));
        assertArrayEquals(settings, read(AppComponents.settingsFile.get()));
        assertArrayEquals(logo, read(new File(AppComponents.settingsAssetsDir.get(), "wz-asset-logo")));
        assertArrayEquals(asset("www/settings-assets/wz-asset-back"),
                read(new File(AppComponents.settingsAssetsDir.get(), "wz-asset-back")));
        assertFalse(AppComponents.tourSqlTempFile.get().exists());
    }

    @Test
    public void failedRefreshKeepsTheCurrentFiles() throws Exception {
        runLoader(FIRST_LAUNCH);
        write("content/toursql.sqlite", "a newer tour database".getBytes(StandardCharsets.UTF_8));

        // assets.json is missing on the server: the tour database fetched before it is not kept
        assertRefreshFails();
        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));

        // no manifest on the server
        new File(folder.getRoot(), "manifest.json").delete();
        assertRefreshFails();
        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));
        assertArrayEquals(asset("www/assets.json"), read(AppComponents.assetsDefinitionFile.get()));
    }

    @Test
    public void tourDownloadFetchesItsMediaAndReportsProgress() throws Exception {
        runLoader(concat(FIRST_LAUNCH, new InitStep[]{InitStep.MANIFEST}));
        serveInventory();
        fillTourData();
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);

        UpdateService service = downloadTour("wz:tour:1");

        File inventory = AppComponents.localDataSource.get();
        assertEquals("1a31c2e7d9cc12c7af595e4efbede007", md5(read(new File(inventory, "inventory/img1.png"))));
        assertEquals("8b8e62aa83f38d88961dfff94c1e68d6", md5(read(new File(inventory, "inventory/aud1.mp3"))));
        assertEquals("4c0e79b13d5c0614cb7dbe7994906ff9", md5(read(new File(inventory, "inventory/icon1.png"))));
        assertEquals("dc09fdf64470361479a3a24d4597f994", md5(read(new File(inventory, "inventory/img2.png"))));
        assertEquals("1a31c2e7d9cc12c7af595e4efbede007", app.getSharedPreferences("asset-metadata", 0)
                .getString("asset-metadata-md5-global-wz:asset:img1", null));
        Notification progress = shadowOf(service).getLastForegroundNotification();
        assertTrue(shadowOf(progress).getContentText().toString().startsWith("Downloading "));
        assertEquals("The tours are downloaded.", shadowOf(shadowOf(service.getSystemService(
                android.app.NotificationManager.class)).getNotification(124)).getContentText().toString());
    }

    @Test
    public void tourDownloadFetchesOnlyTheMediaWhoseMd5Differs() throws Exception {
        runLoader(concat(FIRST_LAUNCH, new InitStep[]{InitStep.MANIFEST}));
        serveInventory();
        fillTourData();
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        downloadTour("wz:tour:1");
        File img1 = new File(AppComponents.localDataSource.get(), "inventory/img1.png");
        File img2 = new File(AppComponents.localDataSource.get(), "inventory/img2.png");
        Files.write(img2.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        // a second download of img1 would now get the server's 404 page
        new File(folder.getRoot(), "content/inventory/img1.png").delete();

        downloadTour("wz:tour:1");

        assertEquals("dc09fdf64470361479a3a24d4597f994", md5(read(img2)));
        assertEquals("1a31c2e7d9cc12c7af595e4efbede007", md5(read(img1)));
    }

    @Test
    public void tourDownloadWaitsForWifi() throws Exception {
        runLoader(concat(FIRST_LAUNCH, new InitStep[]{InitStep.MANIFEST}));
        serveInventory();
        fillTourData();
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);

        UpdateService service = downloadTour("wz:tour:1");

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(new File(AppComponents.localDataSource.get(), "inventory/img1.png").exists());
    }

    @Test
    public void appUpgradeReplacesTheCopiedTourDatabase() throws Exception {
        runLoader(FIRST_LAUNCH);
        byte[] older = "an older tour database".getBytes(StandardCharsets.UTF_8);
        Files.write(AppComponents.tourFileSupplier.get().toPath(), older);

        // the bundled database is copied only when there is none
        runLoader(FIRST_LAUNCH);
        assertArrayEquals(older, read(AppComponents.tourFileSupplier.get()));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        runLoader(FIRST_LAUNCH);
        assertArrayEquals(asset("www/toursql.sqlite"), read(AppComponents.tourFileSupplier.get()));
    }

    @Test
    public void connectivityStartsTheUpdateOfTheTourSetAndOfEachTour() throws Exception {
        runLoader(concat(FIRST_LAUNCH, new InitStep[]{InitStep.MANIFEST}));
        fillTourData();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedService());

        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 500 && started.size() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                Thread.sleep(10);
                continue;
            }
            assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
            started.add(intent.getBooleanExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false)
                    + " " + intent.getStringExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID"));
        }
        assertEquals(Arrays.asList("true wz:tour:1", "false wz:tour:1", "false wz:tour:2", "false wz:tour:3"), started);
    }

    /** CalvazaApplication's loader block, with the manifest channel set to the stand-in server. */
    private void runLoader(InitStep... steps) {
        AppComponents.Builder componentsBuilder = new AppComponents.Builder(AppContext.getContext());
        componentsBuilder.listener = LoaderListeners.of(new ProgressCallback(), new LogCallback());
        componentsBuilder.baseDirectory = new CacheDirSupplier();
        componentsBuilder.steps.addAll(Arrays.asList(steps));
        componentsBuilder.channel = FileSuppliers.wrap(server.url("manifest.json"));
        if (AssetsModule.systemClient == null) {
            AssetsModule.systemClient = AssetsModule.newClientBuilder().build();
        }
        componentsBuilder.httpClient = AssetsModule.systemClient;
        AppComponents.context = componentsBuilder.context;
        AppComponents.cacheDirSupplier = componentsBuilder.baseDirectory;
        AppComponents.channelSupplier = componentsBuilder.channel;
        AppComponents.manifestTempFile = FileSuppliers.temporary(AppComponents.manifestFile = FileSuppliers.child(
                componentsBuilder.baseDirectory, "manifest.json"));
        AppComponents.settingsTempFile = FileSuppliers.temporary(AppComponents.settingsFile = FileSuppliers.child(
                componentsBuilder.baseDirectory, "settings.json"));
        AppComponents.settingsAssetsTempDir = FileSuppliers.temporary(AppComponents.settingsAssetsDir = FileSuppliers.child(
                componentsBuilder.baseDirectory, "assets/settings"));
        AppComponents.inventoryAssetsTempDir = FileSuppliers.temporary(AppComponents.localDataSource = FileSuppliers.child(
                componentsBuilder.baseDirectory, "assets/inventory"));
        AppComponents.tourSqlTempFile = FileSuppliers.temporary(AppComponents.tourFileSupplier = FileSuppliers.child(
                componentsBuilder.baseDirectory, "toursql.sqlite"));
        AppComponents.assetsDefinitionTempFile = FileSuppliers.temporary(AppComponents.assetsDefinitionFile = FileSuppliers.child(
                componentsBuilder.baseDirectory, "assets.json"));
        AppComponents.manifestConfig = new ManifestConfig(AppComponents.manifestFile);
        AppComponents.assetResolver = new AssetResolver(AppComponents.assetsDefinitionFile,
                AppComponents.assetsDefinitionTempFile,
                new ManifestPathResolver(AppComponents.manifestConfig, new PathNormalizer()));
        AppComponents.settingsManager = new SettingsManager(AppComponents.assetResolver, AppComponents.settingsFile,
                AppComponents.settingsTempFile, AppComponents.settingsAssetsDir, AppComponents.settingsAssetsTempDir,
                new SettingsFallback(), componentsBuilder.settingsCallback);
        File[] tempFiles = {AppComponents.manifestTempFile.get(), AppComponents.settingsTempFile.get(),
                AppComponents.tourSqlTempFile.get(), AppComponents.assetsDefinitionTempFile.get(),
                AppComponents.settingsAssetsTempDir.get(), AppComponents.inventoryAssetsTempDir.get()};
        e.a_2 clearTempFiles = e.a_2.a(new FileListTask(tempFiles));
        e.a_2 prepare = clearTempFiles.a(e.a_2.a(new PreferenceSyncTask(componentsBuilder.versionSupplier,
                componentsBuilder.preferences, componentsBuilder.listener)));
        String manifestUrl = componentsBuilder.basePath + (componentsBuilder.staging ? "/manifest.staging.json" : "/manifest.json");
        e.a_2 fetchManifest = FileFetchers.fetchFromAssets(AppComponents.manifestFile, manifestUrl,
                componentsBuilder.assetManager);
        e.c.c_2.a_2 noOp = e.c.c_2.a();
        e.b_2 manifestStep = e.a_2.a(new a_2$4(fetchManifest, new ManifestInitAction(), noOp, noOp, noOp, noOp))
                .b(e.b_2.a(InitStep.INIT_MANIFEST));
        e.b_2 dataSteps = e.b_2.a(new j(manifestStep, prepare.c()))
                .b(componentsBuilder.steps.contains(InitStep.INIT_TOURSQL)
                ? FileFetchers.fetch(AppComponents.tourFileSupplier, componentsBuilder.basePath + "/toursql.sqlite",
                componentsBuilder.assetManager).b(e.b_2.a(InitStep.INIT_TOURSQL)) : e.b_2.b())
                .b(componentsBuilder.steps.contains(InitStep.INIT_ASSET_DEFINITION)
                ? FileFetchers.fetch(AppComponents.assetsDefinitionFile, componentsBuilder.basePath + "/assets.json",
                componentsBuilder.assetManager).b(e.b_2.a(InitStep.INIT_ASSET_DEFINITION)) : e.b_2.b());
        AssetManager assetManager = componentsBuilder.assetManager;
        e.b_2 settingsFromAssetStep = FileFetchers.fetchFromAssets(AppComponents.settingsFile,
                componentsBuilder.basePath + "/settings.json", assetManager)
                .a(e.a_2.a(new AssetDirectoryCopy(AppComponents.settingsAssetsDir, assetManager,
                        componentsBuilder.basePath + "/settings-assets"))).b(e.b_2.a(InitStep.INIT_SETTINGS));
        e.b_2 allSteps = dataSteps.b(settingsFromAssetStep)
                .b(e.b_2.a(new ClearCacheAction(componentsBuilder)))
                .b(e.b_2.a(new LoadIndexAction(componentsBuilder)))
                .b(e.b_2.a(new RefreshAction(componentsBuilder)))
                .b(e.b_2.a(new ResetStateAction(componentsBuilder)))
                .b(e.b_2.a(new WarmUpAction(componentsBuilder)));
        e.c.a_2[] commitTasks = {MoveFileTasks.move(AppComponents.manifestTempFile, AppComponents.manifestFile),
                MoveFileTasks.move(AppComponents.settingsTempFile, AppComponents.settingsFile),
                MoveFileTasks.move(AppComponents.tourSqlTempFile, AppComponents.tourFileSupplier),
                MoveFileTasks.move(AppComponents.assetsDefinitionTempFile, AppComponents.assetsDefinitionFile),
                MoveDirectoryTasks.move(AppComponents.settingsAssetsTempDir, AppComponents.settingsAssetsDir),
                MoveDirectoryTasks.move(AppComponents.inventoryAssetsTempDir, AppComponents.localDataSource)};
        AppComponents.initialization = allSteps.a(new CompositeTask(Arrays.asList(commitTasks)));

        // as SplashActivity runs it, on the test thread
        e.a_2.a(AppComponents.assetSynchronizer.sync(steps1 -> steps1)).b();
    }

    /** CalvazaApplication's tour data block. */
    private void fillTourData() {
        TourDataComponents.TourDataBuilder tourDataBuilder = new TourDataComponents.TourDataBuilder(app);
        tourDataBuilder.baseUrl = new Supplier<String>() {
            @Override
            public String get() {
                return CoreModuleFactory.createCoreModule().getBaseUrl();
            }
        };
        tourDataBuilder.executor = ExecutorProvider.getFileExecutor();
        tourDataBuilder.httpClient = AssetsModule.httpClient();
        tourDataBuilder.assetResolver = new TourDataRepository(AppComponents.assetResolver, new UriSupplier(),
                new DefaultProvider(), new DefaultProvider());
        tourDataBuilder.assetCache = AppComponents.localDataSource;
        tourDataBuilder.tourCache = AppComponents.tourFileSupplier;
        TourDataComponents.context = tourDataBuilder.appContext;
        TourDataComponents.httpClient = tourDataBuilder.httpClient;
        TourDataComponents.tourFile = tourDataBuilder.tourCache;
        TourDataComponents.assetDir = tourDataBuilder.assetCache;
        TourDataComponents.baseUrl = tourDataBuilder.baseUrl;
        TourDataComponents.assetResolver = tourDataBuilder.assetResolver;
        TourDataComponents.executor = tourDataBuilder.executor;
        SharedPreferences metadataPreferences = TourDataComponents.context.getSharedPreferences("asset-metadata", 0);
        TourDataComponents.assetMetadata = new AssetMetadataStore(metadataPreferences, metadataPreferences.edit());
        TourDataComponents.hlsTransformer = new SourceKindTransformer(new HlsSourceKindFormats());
        TourDataComponents.sourceTransformer = new SourceKindTransformer(new SourceKindFormats());
        TourDataComponents.tourRepository = new SqliteTourRepository(TourDataComponents.database(),
                new StringListMapper(), new SingleItemMapper(), new MediaItemListMapper(),
                new TreeNodeListMapper(), new ChildNodeListMapper(), new MapSourceListMapper(),
                new CategoryListMapper(), new ObjectDetailMapper(), new PersonMapper(),
                new DurationMapper(), new BookMapper());
        TourDataComponents.graphSource = new TourGraphSource(TourDataComponents.database(),
                new StringListMapper(), new ResourceListMapper(), new CategoryListMapper(),
                new MapSourceListMapper(), new ExistsMapper(),
                new MapperWrapper<>(new IdentifiedDistanceMapper()));
        TourDataComponents.indexSource = new TourIndexSource(TourDataComponents.database(),
                new ObjectDetailMapper(), new PersonMapper(), new DurationMapper(), new BookMapper(), new AudioMapper());
        TourDataComponents.databaseSource = new TourDatabaseSource(TourDataComponents.database(),
                new MediaItemListMapper());
        app.registerReceiver(new ConnectivityChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Starts the download service for a tour and waits until it stops itself. */
    private UpdateService downloadTour(String tourId) throws InterruptedException {
        ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class,
                new Intent(app, UpdateService.class)
                        .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false)
                        .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", tourId));
        UpdateService service = controller.create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        return service;
    }

    private void assertRefreshFails() {
        try {
            runLoader(concat(FIRST_LAUNCH, REFRESH));
            fail("the refresh should fail");
        } catch (RuntimeException expected) {
            // the chain stops before the files are moved in
        }
    }

    private void serveInventory() throws IOException {
        for (String name : app.getAssets().list("www/inventory-assets/inventory")) {
            write("content/inventory/" + name, asset("www/inventory-assets/inventory/" + name));
        }
    }

    private void setActiveNetwork(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private void write(String path, byte[] content) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private byte[] asset(String path) throws IOException {
        try (InputStream in = app.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static InitStep[] concat(InitStep[] first, InitStep[] second) {
        InitStep[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
