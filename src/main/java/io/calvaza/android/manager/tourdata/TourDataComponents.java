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
import io.calvaza.android.manager.tourdata.matcher.DatabaseMatcher;
import io.calvaza.android.manager.tourdata.matcher.PathFilter;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.repository.SettingsStore;
import io.calvaza.android.manager.tourdata.repository.sqlite.SqliteTourRepository;
import io.calvaza.android.manager.tourdata.store.TourContentStore;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.store.TourRepository;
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

    public static Context appContext;

    public static ExecutorService executor;

    public static OkHttpClient httpClient;

    public static Supplier<File> tourCache;

    public static Supplier<File> assetCache;

    public static Supplier<String> urlCache;

    public static ItemLocator localPathMapper;

    public static SqliteTourRepository tourDbHelper;

    public static ItemLocator remotePathMapper;

    private static DatabaseSource tourRepository;

    public static SettingsStore tourDbProvider;

    public static TourListApi tourListApi;

    public static TourInfoStore tourDatabase;

    public static TourContentStore tourIndex;

    public static TourRepository tourStorage;

    public static void checkNotNull(final Object value, final String message) {
        if(value == null) {
            throw new RuntimeException(message);
        }
    }


    public static DatabaseSource getTourRepository() {
        if(tourRepository == null) {
            tourRepository = new SqliteDatabaseSource(
                createLocalSource(), executor
            );
        }
        return tourRepository;
    }


    private static DefaultTileFileLocator createLocalSource() {
        return new DefaultTileFileLocator(
            tourCache, assetCache, new Md5FileHasher(), remotePathMapper
        );
    }


    public static UriResolver createUpdateLoader() {
        final AssetUriMapper assetUriMapper = new AssetUriMapper(new ColonToDashMapper(), Uri.parse("file:///android_asset/"));
        final AssetMatcher assetMatcher = new AssetMatcher(appContext.getAssets(), new AssetPathMapper());

        final FileUriResolver fileResolver = new FileUriResolver(assetCache.get().getAbsolutePath(), remotePathMapper);
        final FilteredUriResolver filteredResolver = new FilteredUriResolver(fileResolver, new PathFilter());
        final PrefixUriResolver prefixResolver = new PrefixUriResolver(urlCache.get(), localPathMapper);
        final DirectUrlResolver directResolver = new DirectUrlResolver(localPathMapper, prefixResolver);
        final FallbackUriResolver fallbackResolver = new FallbackUriResolver(tourDbProvider, filteredResolver, directResolver, remotePathMapper);

        return new FirstMatchUriResolver(fallbackResolver, assetUriMapper, assetMatcher);
    }


    public static TourDataRepository createTourDataRepository() {
        final RetrofitTileDownloader tileDownloader = new RetrofitTileDownloader(urlCache.get(), httpClient, remotePathMapper);
        final CachingTourDataSource globalSource = new CachingTourDataSource(createLocalSource(), tileDownloader, tourDbHelper, tourListApi, tourDbProvider, remotePathMapper, Scope.GLOBAL);
        final TourListSource tourListSource = new TourListSource(tourListApi, new DatabaseMatcher(getTourRepository(), new ExistsMapper()));
        final TourDataRepository[] sources = {
            globalSource,
            new CachingTourDataSource(createLocalSource(), tileDownloader, tourDbHelper, tourListSource, tourDbProvider, remotePathMapper, Scope.MAP)
        };
        return new CompositeTourDataSource(Arrays.asList(sources));
    }


    public static final class TourDataBuilder {

        public final Context appContext;

        public ExecutorService executorService = Executors.newSingleThreadExecutor();

        public OkHttpClient httpClient = new OkHttpClient();

        public Supplier<File> tourCache;

        public Supplier<File> assetCache;

        public Supplier<String> urlCache;

        public TourListApi tourListApi;

        public TourDataBuilder(final Context appContext){
            this.appContext = appContext.getApplicationContext();
        }

    }

}
