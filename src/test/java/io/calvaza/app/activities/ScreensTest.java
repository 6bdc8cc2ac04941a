package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.AssetResolver;
import io.calvaza.android.loader.ManifestConfig;
import io.calvaza.android.loader.support.ManifestPathResolver;
import io.calvaza.android.loader.support.PathNormalizer;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.cursor.CategoryListMapper;
import io.calvaza.android.manager.tourdata.cursor.ExistsMapper;
import io.calvaza.android.manager.tourdata.cursor.IdentifiedDistanceMapper;
import io.calvaza.android.manager.tourdata.cursor.MapSourceListMapper;
import io.calvaza.android.manager.tourdata.cursor.MediaItemListMapper;
import io.calvaza.android.manager.tourdata.cursor.ResourceListMapper;
import io.calvaza.android.manager.tourdata.cursor.StringListMapper;
import io.calvaza.android.manager.tourdata.repository.prefs.AssetMetadataStore;
import io.calvaza.android.manager.tourdata.source.sqlite.TourDatabaseSource;
import io.calvaza.android.manager.tourdata.source.sqlite.TourGraphSource;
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
import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.android.rulesengine.engine.storage.RulesMigration;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.util.ApplicationHolder;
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
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens' jobs, with the theme, the tour data, the rules and the statistics set up by the
 * lines of CalvazaApplication (and of the splash, for the rules), the bundled content copied out as
 * the loader does at first launch, and the content server stood in by a FolderServer. The screens
 * the rules open are caught where IntentForwarder takes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {

    private static boolean databaseOpen;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private FolderServer server;
    private final List<Intent> screens = new ArrayList<>();

    @Before
    public void startLikeTheApp() throws Exception {
        forgetTourDatabase();
        app = RuntimeEnvironment.getApplication();
        new ApplicationHolder().setApplication(app);
        server = new FolderServer(folder.getRoot());
        for (String name : app.getAssets().list("www/inventory-assets/inventory")) {
            copy("www/inventory-assets/inventory/" + name, new File(folder.getRoot(), "content/inventory/" + name));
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

        AssetsModule.systemClient = AssetsModule.newClientBuilder().build();
        if (!databaseOpen) {
            Database.init(app, new RulesMigration(), "calvaza.db");
            databaseOpen = true;
        }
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
        TourDataComponents.graphSource = new TourGraphSource(TourDataComponents.database(),
                new StringListMapper(), new ResourceListMapper(), new CategoryListMapper(),
                new MapSourceListMapper(), new ExistsMapper(),
                new MapperWrapper<>(new IdentifiedDistanceMapper()));
        TourDataComponents.databaseSource = new TourDatabaseSource(TourDataComponents.database(),
                new MediaItemListMapper());

        RulesHolder.getRules().initialize(new String[0]);
        RulesHolder.getRules().start();
        IntentFilter filter = new IntentFilter();
        for (String screen : new String[]{ActivityClassRegistry.HOME, ActivityClassRegistry.TOUR_LIST,
                ActivityClassRegistry.TOUR_DETAIL, ActivityClassRegistry.LANGUAGE, ActivityClassRegistry.POI_LIST}) {
            filter.addAction(screen);
        }
        RulesEngineBuilder.createFileStore().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screens.add(intent);
            }
        }, filter);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        forgetTourDatabase();
    }

    @Test
    public void theHomeTilesComeFromTheSettingsAndATileOpensItsScreen() throws Exception {
        Activity home = Robolectric.buildActivity(TilesetActivity.class).setup().get();
        ViewGroup grid = home.findViewById(R.id.tileset_grid);

        assertEquals(3, grid.getChildCount());
        assertEquals("Tours\nChoose a tour", text(grid.getChildAt(0), R.id.tile_panel));
        grid.getChildAt(0).performClick();
        assertEquals(ActivityClassRegistry.TOUR_LIST, nextScreen().getAction());
    }

    private Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 500 && screens.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the rules opened no screen", !screens.isEmpty());
        return screens.remove(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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
