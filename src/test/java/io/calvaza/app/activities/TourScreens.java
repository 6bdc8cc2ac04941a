package io.calvaza.app.activities;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseProvider;
import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.manager.tourdata.TourDataComponents;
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
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.rulesengine.engine.storage.RulesMigration;
import io.calvaza.android.util.ApplicationHolder;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.modules.assets.AssetsModule;
import io.calvaza.app.modules.rules.RulesEngineBuilder;
import io.calvaza.app.modules.rules.RulesHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as its screens find it once the user has chosen tour 1: the theme, the database and the
 * tour data set up by the lines of CalvazaApplication with the bundled content copied out as the
 * loader does at first start, the rules started as the splash starts them. The screens the rules
 * open are caught where IntentForwarder takes them.
 */
public final class TourScreens {

    public static final String TOUR = "wz:tour:1";
    final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> screens = new ArrayList<>();

    public TourScreens(String... screenActions) throws Exception {
        forgetTourDatabase();
        new ApplicationHolder().setApplication(app);
        // the preferences of a fresh install (the app keeps the first ones it read)
        AppContext.getPreferences().edit().clear().commit();
        // the rules keep the database they were built with, as in the app's one process
        Field openDatabase = DatabaseProvider.class.getDeclaredField("helper");
        openDatabase.setAccessible(true);
        if (openDatabase.get(null) == null) {
            Database.init(app, new RulesMigration(), "calvaza.db");
        }
        AssetsModule.systemClient = AssetsModule.newClientBuilder().build();
        ThemeRegistry.Builder themeBuilder = new ThemeRegistry.Builder(app);
        copy("www/settings.json", themeBuilder.settingsFile.get());
        ColorConverter colorConverter = new ColorConverter(themeBuilder.displayMetrics);
        ThemeRegistry.source = new SettingsThemeSource(themeBuilder.settingsFile, themeBuilder.localeProvider);
        ThemeRegistry.theme = new ThemeParser(ThemeRegistry.source, colorConverter,
                new GeometryConverter(themeBuilder.displayMetrics),
                new TextStyleConverter(colorConverter, themeBuilder.displayMetrics),
                new UriConverter(themeBuilder.assetsDir, new ColonToHyphenConverter(), themeBuilder.displayMetrics),
                new TypefaceConverter(themeBuilder.context, themeBuilder.fontProvider));
        ThemeRegistry.applier = new ThemeApplier(ThemeRegistry.theme, new AlignmentConverter());

        copy("www/toursql.sqlite", new File(app.getFilesDir(), "toursql.sqlite"));
        TourDataComponents.context = app;
        TourDataComponents.httpClient = AssetsModule.httpClient();
        TourDataComponents.tourFile = () -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "toursql.sqlite");
        TourDataComponents.assetDir = () -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/inventory");
        // no content server: these screens fetch nothing from it
        TourDataComponents.baseUrl = () -> "";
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
        TourDataComponents.databaseSource = new TourDatabaseSource(TourDataComponents.database(),
                new MediaItemListMapper());

        RulesEngine2 rules = RulesHolder.getRules();
        rules.initialize(new String[0]);
        rules.start();
        IntentFilter filter = new IntentFilter();
        for (String action : screenActions) {
            filter.addAction(action);
        }
        RulesEngineBuilder.createFileStore().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screens.add(intent);
            }
        }, filter);
        Map<String, String> appReady = EventParameters.forLanguage("fr_FR");
        appReady.put("isFirstLaunch", "false");
        rules.dispatch(new EventData(EventType.EVENT_APP_READY, appReady));
        rules.dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(TOUR)));
        until(() -> RulesHolder.getJsRules().isPoiListVisible("wz:poi:1"));
        screens.clear();
    }

    /** Runs the main looper while the rules and the tour data work, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the rules opened. */
    public Intent nextScreen() throws InterruptedException {
        until(() -> !screens.isEmpty());
        assertFalse("the rules opened no screen", screens.isEmpty());
        return screens.remove(0);
    }

    public void close() throws Exception {
        forgetTourDatabase();
    }

    private void copy(String asset, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(asset)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** TourDataComponents opens the tour database once per process; each test starts without it. */
    private static void forgetTourDatabase() throws Exception {
        Field database = TourDataComponents.class.getDeclaredField("database");
        database.setAccessible(true);
        if (database.get(null) != null) {
            TourDataComponents.database().close();
            database.set(null, null);
        }
    }
}
