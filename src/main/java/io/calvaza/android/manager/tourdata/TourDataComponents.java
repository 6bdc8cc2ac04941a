/*
 * A static service locator for tour data. Callers assign the public static fields, such as
 * context, executor, HTTP client, file and URL suppliers, transformers and stores, before calling
 * the factory methods, which read them at call time. database() builds one shared SQLite source
 * lazily. createUpdateLoader chains URI resolvers over local files, remote URLs and bundled
 * assets. createTourDataRepository joins a global-scope and a map-scope caching source into one
 * composite repository. Each factory call builds a fresh local tile locator from the current
 * fields.
 */
package io.calvaza.android.manager.tourdata;

import android.content.Context;
import android.net.Uri;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.source.sqlite.SqliteDatabaseSource;
import io.calvaza.android.manager.tourdata.source.impl.DefaultTileFileLocator;
import io.calvaza.android.manager.tourdata.source.impl.RetrofitTileDownloader;
import io.calvaza.android.manager.tourdata.datasource.CachingTourDataSource;
import io.calvaza.android.manager.tourdata.datasource.CompositeTourDataSource;
import io.calvaza.android.manager.tourdata.matcher.AssetMatcher;
import io.calvaza.android.manager.tourdata.matcher.PoiMapMatcher;
import io.calvaza.android.manager.tourdata.matcher.PathFilter;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.repository.SettingsStore;
import io.calvaza.android.manager.tourdata.repository.sqlite.SqliteTourRepository;
import io.calvaza.android.manager.tourdata.source2.ObjectDetailSource;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.manager.tourdata.transform.AssetPathMapper;
import io.calvaza.android.manager.tourdata.transform.AssetUriMapper;
import io.calvaza.android.manager.tourdata.transform.ColonToDashMapper;
import io.calvaza.android.manager.tourdata.transform.Md5FileHasher;
import io.calvaza.android.manager.tourdata.cursor.ExistsMapper;
import io.calvaza.android.manager.tourdata.uri.DirectUrlResolver;
import io.calvaza.android.manager.tourdata.uri.FallbackUriResolver;
import io.calvaza.android.manager.tourdata.uri.FileUriResolver;
import io.calvaza.android.manager.tourdata.uri.FilteredUriResolver;
import io.calvaza.android.manager.tourdata.uri.FirstMatchUriResolver;
import io.calvaza.android.manager.tourdata.uri.PrefixUriResolver;
import io.calvaza.android.manager.tourdata.uri.TourListSource;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class TourDataComponents {

    public static Context context;

    public static ExecutorService executor;

    public static OkHttpClient httpClient;

    public static Supplier<File> tourFile;

    public static Supplier<File> assetDir;

    public static Supplier<String> baseUrl;

    public static ItemLocator hlsTransformer;

    public static SqliteTourRepository tourRepository;

    public static ItemLocator sourceTransformer;

    private static DatabaseSource database;

    public static SettingsStore assetMetadata;

    public static TourListApi assetResolver;

    public static TourInfoStore databaseSource;

    public static ObjectDetailSource indexSource;

    public static TourRepository graphSource;

    /**
     * Throws a plain RuntimeException carrying the given message when the value is null, and
     * otherwise returns normally.
     */
    public static void checkNotNull(final Object value, final String message) {
        if(value == null) {
            throw new RuntimeException(message);
        }
    }


    /**
     * The first call builds the source from the executor and a new local source, and every later
     * call returns that instance. The fields it reads must be set first, because later changes to
     * them do not reach it.
     */
    public static DatabaseSource database() {
        if(database == null) {
            database = new SqliteDatabaseSource(
                createLocalSource(), executor
            );
        }
        return database;
    }


    /**
     * Each call returns a new locator that combines the tour-file and asset-directory suppliers,
     * an MD5 hasher and the source transformer.
     */
    private static DefaultTileFileLocator createLocalSource() {
        return new DefaultTileFileLocator(
            tourFile, assetDir, new Md5FileHasher(), sourceTransformer
        );
    }


    /**
     * context must be set because bundled assets are read through it. assetDir and baseUrl are
     * read once here, so the returned chain keeps those values. Local files under the asset
     * directory pass through a path filter. Remote URLs are built from the base URL. The fallback
     * resolver joins both with the asset metadata store.
     */
    public static UriResolver createUpdateLoader() {
        final AssetUriMapper assetUriMapper = new AssetUriMapper(new ColonToDashMapper(), Uri.parse("file:///android_asset/"));
        final AssetMatcher assetMatcher = new AssetMatcher(context.getAssets(), new AssetPathMapper());

        final FileUriResolver fileResolver = new FileUriResolver(assetDir.get().getAbsolutePath(), sourceTransformer);
        final FilteredUriResolver filteredResolver = new FilteredUriResolver(fileResolver, new PathFilter());
        final PrefixUriResolver prefixResolver = new PrefixUriResolver(baseUrl.get(), hlsTransformer);
        final DirectUrlResolver directResolver = new DirectUrlResolver(hlsTransformer, prefixResolver);
        final FallbackUriResolver fallbackResolver = new FallbackUriResolver(assetMetadata, filteredResolver, directResolver, sourceTransformer);

        return new FirstMatchUriResolver(fallbackResolver, assetUriMapper, assetMatcher);
    }


    public static TourDataRepository createTourDataRepository() {
        // One tile downloader is shared by both caching sources below.
        final RetrofitTileDownloader tileDownloader = new RetrofitTileDownloader(baseUrl.get(), httpClient, sourceTransformer);
        final CachingTourDataSource globalSource = new CachingTourDataSource(createLocalSource(), tileDownloader, tourRepository, assetResolver, assetMetadata, sourceTransformer, Scope.GLOBAL);
        // This calls database(), so creating the repository also creates the shared database
        // source if it does not exist yet.
        final TourListSource tourListSource = new TourListSource(assetResolver, new PoiMapMatcher(database(), new ExistsMapper()));
        // The two sources differ only in their tour-list provider and scope: the global source
        // lists through assetResolver directly, and the map source filters that list with the
        // database-backed matcher.
        final TourDataRepository[] sources = {
            globalSource,
            new CachingTourDataSource(createLocalSource(), tileDownloader, tourRepository, tourListSource, assetMetadata, sourceTransformer, Scope.MAP)
        };
        return new CompositeTourDataSource(Arrays.asList(sources));
    }


    /**
     * Holds setup values with defaults. Each builder gets its own single-thread executor and its
     * own OkHttpClient.
     */
    public static final class TourDataBuilder {

        public final Context appContext;

        public ExecutorService executor = Executors.newSingleThreadExecutor();

        public OkHttpClient httpClient = new OkHttpClient();

        public Supplier<File> tourCache;

        public Supplier<File> assetCache;

        public Supplier<String> baseUrl;

        public TourListApi assetResolver;

        public TourDataBuilder(final Context appContext){
            // Keeps the application-wide context rather than the one passed in, so an Activity
            // passed here is not retained.
            this.appContext = appContext.getApplicationContext();
        }

    }

}
