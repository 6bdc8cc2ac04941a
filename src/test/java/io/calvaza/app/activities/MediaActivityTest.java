package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.continuum.migrations.CollectionMigration;
import io.calvaza.android.continuum.migrations.ItemMigration;
import io.calvaza.android.continuum.migrations.LinkMigration;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.SchemaMigration;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.cursor.BookMapper;
import io.calvaza.android.manager.tourdata.cursor.CategoryListMapper;
import io.calvaza.android.manager.tourdata.cursor.ChildNodeListMapper;
import io.calvaza.android.manager.tourdata.cursor.DurationMapper;
import io.calvaza.android.manager.tourdata.cursor.MapSourceListMapper;
import io.calvaza.android.manager.tourdata.cursor.MediaItemListMapper;
import io.calvaza.android.manager.tourdata.cursor.ObjectDetailMapper;
import io.calvaza.android.manager.tourdata.cursor.PersonMapper;
import io.calvaza.android.manager.tourdata.cursor.SingleItemMapper;
import io.calvaza.android.manager.tourdata.cursor.StringListMapper;
import io.calvaza.android.manager.tourdata.cursor.TreeNodeListMapper;
import io.calvaza.android.manager.tourdata.repository.prefs.AssetMetadataStore;
import io.calvaza.android.manager.tourdata.repository.sqlite.SqliteTourRepository;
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
import io.calvaza.android.player.PlayerManager;
import io.calvaza.android.player.video.view.VideoViewImpl;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.storage.RulesMigration;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.util.ApplicationHolder;
import io.calvaza.app.database.CompositeDatabaseMigration;
import io.calvaza.app.database.VersionedDatabaseMigration;
import io.calvaza.app.factory.ExecutorProvider;
import io.calvaza.app.modules.assets.AssetsModule;
import io.calvaza.app.views.images.PlaceholderImageView;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.media.player.VideoPlaybackStatsListener;
import io.calvaza.stub.FolderServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The media viewer as the rules open it, on the bundled tour with a video and a media without a
 * known file added, the content server stand-in serving the media files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaActivityTest {

    private Application app;
    private FolderServer content;

    @Before
    public void wireTheApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), "content");
        for (String name : app.getAssets().list("www/inventory-assets/inventory")) {
            copy("www/inventory-assets/inventory/" + name, new File(folder, "inventory/" + name));
        }
        content = new FolderServer(folder);
        File tourFile = new File(app.getFilesDir(), "toursql.sqlite");
        copy("www/toursql.sqlite", tourFile);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(tourFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            addAsset(db, "wz:asset:vid1", "film", "video/mp4", "/inventory/vid1.mp4");
            addAsset(db, "wz:asset:lost", "perdu", null, "/inventory/lost.bin");
        }

        // The lines of CalvazaApplication.onCreate that the media viewer rests on.
        new ApplicationHolder().setApplication(app);
        AssetsModule.systemClient = AssetsModule.newClientBuilder().build();
        SchemaMigration[] migrations = new SchemaMigration[2];
        migrations[0] = new RulesMigration();
        SchemaMigration[] continuumMigrations = {new CollectionMigration(), new ItemMigration(), new LinkMigration()};
        migrations[1] = new VersionedDatabaseMigration(Arrays.asList(continuumMigrations));
        Database.init(app, new CompositeDatabaseMigration(Arrays.asList(migrations)), "calvaza.db");
        Analytics.Builder analyticsBuilder = new Analytics.Builder();
        analyticsBuilder.storageFile = new File(app.getFilesDir(), "wz.analytics");
        Analytics.init(app, analyticsBuilder);
        PlayerManager.Builder playerBuilder = new PlayerManager.Builder();
        playerBuilder.statsListener = new VideoPlaybackStatsListener(Analytics.tracker);
        playerBuilder.httpClient = AssetsModule.httpClient();
        PlayerManager.init(app, playerBuilder);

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

        TourDataComponents.context = app;
        TourDataComponents.tourFile = () -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "toursql.sqlite");
        TourDataComponents.assetDir = () -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/inventory");
        TourDataComponents.baseUrl = () -> content.url("");
        TourDataComponents.executor = ExecutorProvider.getFileExecutor();
        SharedPreferences metadataPreferences = app.getSharedPreferences("asset-metadata", 0);
        TourDataComponents.assetMetadata = new AssetMetadataStore(metadataPreferences, metadataPreferences.edit());
        TourDataComponents.hlsTransformer = new SourceKindTransformer(new HlsSourceKindFormats());
        TourDataComponents.sourceTransformer = new SourceKindTransformer(new SourceKindFormats());
        TourDataComponents.tourRepository = new SqliteTourRepository(TourDataComponents.database(),
                new StringListMapper(), new SingleItemMapper(), new MediaItemListMapper(),
                new TreeNodeListMapper(), new ChildNodeListMapper(), new MapSourceListMapper(),
                new CategoryListMapper(), new ObjectDetailMapper(), new PersonMapper(),
                new DurationMapper(), new BookMapper());
    }

    @After
    public void stop() {
        TourDataComponents.database().close();
        content.stop();
    }

    @Test
    public void showsThePoiImagesAndVideoAndSwipesBetweenThem() throws InterruptedException {
        MediaActivity activity = open(0, "wz:asset:img1", "wz:asset:vid1", "wz:asset:img2");
        AssetImagePager pager = (AssetImagePager) activity.findViewById(R.id.pager);
        TextView legend = (TextView) activity.findViewById(R.id.media_legend);
        assertEquals(content.url("inventory/img1.png"), ((PlaceholderImageView) pager.findViewWithTag(0)).url);
        assertEquals("photo", legend.getText().toString());

        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(content.url("inventory/vid1.mp4"), ((VideoViewImpl) pager.findViewWithTag(1)).getCurrentTrack().url);
        assertEquals("film", legend.getText().toString());

        swipe(pager);
        assertEquals(content.url("inventory/img2.png"), ((PlaceholderImageView) pager.findViewWithTag(2)).url);
        // The page shown is kept for a recreated screen.
        assertEquals(2, activity.getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0));
    }

    @Test
    public void aMediaWithoutAKnownFileShowsTheErrorView() throws InterruptedException {
        MediaActivity activity = open(1, "wz:asset:img1", "wz:asset:lost");
        AssetImagePager pager = (AssetImagePager) activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        ImageView icon = (ImageView) ((FrameLayout) pager.findViewWithTag(1)).getChildAt(0);
        assertEquals(R.drawable.ic_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("perdu", ((TextView) activity.findViewById(R.id.media_legend)).getText().toString());
    }

    /** Opens the viewer as the rules' Media screen does, and waits for the media to load. */
    private MediaActivity open(int index, String... assetIds) throws InterruptedException {
        ArrayList<Media> medias = new ArrayList<>();
        for (String assetId : assetIds) {
            medias.add(Media.Builder.media().withTourId("wz:tour:1").withPoiId("wz:poi:1").withAssetId(assetId).build());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("medias", medias);
        Intent intent = new Intent(app, MediaActivity.class)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE", bundle)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", index);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        AssetImagePager pager = (AssetImagePager) activity.findViewById(R.id.pager);
        for (int i = 0; i < 500 && pager.findViewWithTag(index) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pager.findViewWithTag(index) instanceof View);
        return activity;
    }

    private static void swipe(AssetImagePager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Robolectric draws no frames, so the settling scroll is run to its end as drawing would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addAsset(SQLiteDatabase db, String pid, String subject, String mimeType, String path) {
        ContentValues asset = new ContentValues();
        asset.put("pid", pid);
        asset.put("usage", "image/main");
        asset.put("subject", subject);
        asset.put("mimeType", mimeType);
        asset.put("path", path);
        asset.put("transformation", "original");
        asset.put("md5", "0");
        db.insert("TRANSFORMED_ASSET", null, asset);
    }

    private void copy(String path, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(path)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
