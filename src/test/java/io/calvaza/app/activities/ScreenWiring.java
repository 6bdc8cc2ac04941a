package io.calvaza.app.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import io.calvaza.android.cache.CollectionsDao;
import io.calvaza.android.continuum.Continuum;
import io.calvaza.android.continuum.local.mappers.CollectionMapper;
import io.calvaza.android.continuum.local.mappers.FileMapper;
import io.calvaza.android.continuum.local.mappers.ItemMapper;
import io.calvaza.android.continuum.local.mappers.LinkMapper;
import io.calvaza.android.continuum.migrations.CollectionMigration;
import io.calvaza.android.continuum.migrations.ItemMigration;
import io.calvaza.android.continuum.migrations.LinkMigration;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.database.SchemaMigration;
import io.calvaza.android.device.LocaleProvider;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.AssetResolver;
import io.calvaza.android.loader.ManifestConfig;
import io.calvaza.android.loader.support.ManifestPathResolver;
import io.calvaza.android.loader.support.PathNormalizer;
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
import io.calvaza.android.provider.CurrentTimeProvider;
import io.calvaza.android.provider.UuidProvider;
import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.rulesengine.engine.storage.RulesMigration;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.util.ApplicationHolder;
import io.calvaza.android.util.Options;
import io.calvaza.app.activities.share.SharePoiActivity;
import io.calvaza.app.database.CompositeDatabaseMigration;
import io.calvaza.app.database.VersionedDatabaseMigration;
import io.calvaza.app.factory.ExecutorProvider;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.modules.DefaultProvider;
import io.calvaza.app.modules.assets.AssetsModule;
import io.calvaza.app.modules.rules.RulesEngineBuilder;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.modules.supplier.UriSupplier;
import io.calvaza.app.repository.SharedPreferencesStore;
import io.calvaza.app.supplier.SystemCollectUrlSupplier;
import io.calvaza.app.tourdata.TourDataRepository;
import io.calvaza.stub.FolderServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The parts the screens use, set up with the lines of CalvazaApplication (and of the splash, for
 * the rules), the bundled content copied out as the loader does at first launch, and the content
 * server stood in by a FolderServer. The screens the rules open are caught where IntentForwarder
 * takes them, and started as it does.
 */
final class ScreenWiring {

    private static final Map<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        SCREENS.put(ActivityClassRegistry.HOME, TilesetActivity.class);
        SCREENS.put(ActivityClassRegistry.TOUR_LIST, TourListActivity.class);
        SCREENS.put(ActivityClassRegistry.TOUR_DETAIL, TourDetailActivity.class);
        SCREENS.put(ActivityClassRegistry.LANGUAGE, ChooseLanguageActivity.class);
        SCREENS.put(ActivityClassRegistry.POI_LIST, PoiListActivity.class);
        SCREENS.put(ActivityClassRegistry.BOOKMARK_LIST, PoiListActivity.class);
        SCREENS.put(ActivityClassRegistry.POI_DETAIL, PoiDetailActivity.class);
        SCREENS.put(ActivityClassRegistry.BOOKMARK_DETAIL, PoiDetailActivity.class);
        SCREENS.put(ActivityClassRegistry.POI_SHARE, SharePoiActivity.class);
        SCREENS.put(ActivityClassRegistry.BROWSER, BrowserActivity.class);
    }

    final Application app = RuntimeEnvironment.getApplication();
    final FolderServer server;
    private final List<Intent> screens = new ArrayList<>();

    ScreenWiring(File folder) throws Exception {
        forgetTourDatabase();
        new ApplicationHolder().setApplication(app);
        server = new FolderServer(folder);
        for (String name : app.getAssets().list("www/inventory-assets/inventory")) {
            copy("www/inventory-assets/inventory/" + name, new File(folder, "content/inventory/" + name));
        }
        final File tourFile = new File(app.getFilesDir(), "toursql.sqlite");
        final File assetsFile = new File(app.getFilesDir(), "assets.json");
        final File manifestFile = new File(app.getFilesDir(), "manifest.json");
        copy("www/toursql.sqlite", tourFile);
        copy("www/assets.json", assetsFile);
        Files.write(manifestFile.toPath(), ("{\"service\":{\"urlbase\":\"" + server.url("content/") + "\"}}")
                .getBytes(StandardCharsets.UTF_8));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.edit().putString("system-collect-url", server.url("collect")).commit();

        Options.Builder optionsBuilder = new Options.Builder(app);
        Options.tagHandler = optionsBuilder.tagHandler;
        Options.localeProvider = new LocaleProvider();
        AssetsModule.systemClient = AssetsModule.newClientBuilder().build();
        SchemaMigration[] continuumMigrations = {new CollectionMigration(), new ItemMigration(), new LinkMigration()};
        Database.init(app, new CompositeDatabaseMigration(Arrays.asList(new RulesMigration(),
                new VersionedDatabaseMigration(Arrays.asList(continuumMigrations)))), "calvaza.db");
        Analytics.Builder analyticsBuilder = new Analytics.Builder();
        analyticsBuilder.storageFile = new File(app.getFilesDir(), "wz.analytics");
        analyticsBuilder.collector = new SystemCollectUrlSupplier(new SharedPreferencesStore(preferences, preferences.edit()),
                "https://analytics.nimbo.example/rest/collect");
        Analytics.init(app, analyticsBuilder);

        ThemeRegistry.Builder themeBuilder = new ThemeRegistry.Builder(app);
        copy("www/settings.json", themeBuilder.settingsFile.get());
        for (String name : app.getAssets().list("www/settings-assets")) {
            copy("www/settings-assets/" + name, new File(themeBuilder.assetsDir.get(), name));
        }
        ColorConverter colorConverter = new ColorConverter(themeBuilder.displayMetrics);
        ThemeRegistry.source = new SettingsThemeSource(themeBuilder.settingsFile, themeBuilder.localeProvider);
        ThemeRegistry.theme = new ThemeParser(ThemeRegistry.source, colorConverter,
                new GeometryConverter(themeBuilder.displayMetrics),
                new TextStyleConverter(colorConverter, themeBuilder.displayMetrics),
                new UriConverter(themeBuilder.assetsDir, new ColonToHyphenConverter(), themeBuilder.displayMetrics),
                new TypefaceConverter(themeBuilder.context, themeBuilder.fontProvider));
        ThemeRegistry.applier = new ThemeApplier(ThemeRegistry.theme, new AlignmentConverter());

        TourDataComponents.context = app;
        TourDataComponents.httpClient = AssetsModule.httpClient();
        TourDataComponents.tourFile = new Supplier<File>() {
            @Override
            public File get() {
                return tourFile;
            }
        };
        TourDataComponents.assetDir = new Supplier<File>() {
            @Override
            public File get() {
                return new File(app.getFilesDir(), "assets/inventory");
            }
        };
        TourDataComponents.baseUrl = new Supplier<String>() {
            @Override
            public String get() {
                return server.url("content/");
            }
        };
        Supplier<File> assetDefinition = new Supplier<File>() {
            @Override
            public File get() {
                return assetsFile;
            }
        };
        TourDataComponents.assetResolver = new TourDataRepository(new AssetResolver(assetDefinition, assetDefinition,
                new ManifestPathResolver(new ManifestConfig(new Supplier<File>() {
                    @Override
                    public File get() {
                        return manifestFile;
                    }
                }), new PathNormalizer())), new UriSupplier(), new DefaultProvider(), new DefaultProvider());
        TourDataComponents.executor = Executors.newSingleThreadExecutor();
        SharedPreferences metadataPreferences = app.getSharedPreferences("asset-metadata", 0);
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

        Continuum.dao = new CollectionsDao(ExecutorProvider.createDatabase(), new UuidProvider(),
                new CurrentTimeProvider(), new CollectionMapper(), new ItemMapper(),
                new LinkMapper(), new FileMapper());

        RulesHolder.getRules().initialize(new String[0]);
        RulesHolder.getRules().start();
        RulesEngineBuilder.createFileStore().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screens.add(intent);
            }
        }, new ActivityClassRegistry().getFilter());
        // The splash tells the rules the app is ready; they load the tours and open the home.
        Map<String, String> ready = EventParameters.forLanguage(LocaleModuleFactory.createLocaleModule().getCurrentLocale());
        ready.put("isFirstLaunch", "false");
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_APP_READY, ready));
        nextScreen();
    }

    void stop() throws Exception {
        server.stop();
        forgetTourDatabase();
    }

    /**
     * The next screen the rules open.
     */
    Intent nextScreen() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screens.isEmpty();
            }
        });
        return screens.remove(0);
    }

    /**
     * Starts the activity of the screen, as IntentForwarder does.
     */
    Activity open(Intent screen) {
        return Robolectric.buildActivity(SCREENS.get(screen.getAction()), screen).setup().get();
    }

    /**
     * Runs the main looper while the app's background threads work, for a second.
     */
    void settle() throws Exception {
        final long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper while the app's background threads work, until the condition holds
     * (at most 10 s).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", condition.call());
    }

    private void copy(String asset, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(asset)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * TourDataComponents opens the tour database once per process; each test starts without it.
     */
    private static void forgetTourDatabase() throws Exception {
        Field database = TourDataComponents.class.getDeclaredField("database");
        database.setAccessible(true);
        if (database.get(null) != null) {
            TourDataComponents.database().close();
            database.set(null, null);
        }
    }
}
