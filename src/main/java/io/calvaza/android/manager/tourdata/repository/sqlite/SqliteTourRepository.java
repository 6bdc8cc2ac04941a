/*
 * Deprecated TourRepository that reads tours and POIs from SQLite views through DatabaseSource,
 * turning each Cursor into models with injected Converter mappers. getTour loads the base tour
 * rows. For each tour it then chains two rebuild steps: one adds the related POIs, the next adds
 * the tile source and route points. Both steps use TourBuilder.copyOf, so loaded Tour objects are
 * never mutated. getPoi and getPoiDetails share one query and return the first POI found for a
 * pid.
 */
package io.calvaza.android.manager.tourdata.repository.sqlite;

import android.database.Cursor;
import android.util.Pair;

import e.b_2;
import e.c.f;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.model.GeoPoint;
import io.calvaza.android.manager.tourdata.model.Inventory;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.Media;
import io.calvaza.android.manager.tourdata.model.TileSource;
import io.calvaza.android.manager.tourdata.model.Tour;
import io.calvaza.android.manager.tourdata.model.Tour.TourBuilder;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.view.Duration;
import io.calvaza.android.manager.tourdata.model.view.GeodataInfo;
import io.calvaza.android.manager.tourdata.model.view.ObjectDetail;
import io.calvaza.android.manager.tourdata.model.view.TransformedAsset;
import io.calvaza.android.manager.tourdata.repository.TourRepository;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class SqliteTourRepository implements TourRepository {
    /**
     * Each query runs against this source through database().query, paired with the mapper that
     * reads its cursor.
     */
    final DatabaseSource database;

    // Asset Mappers
    private final Converter<Cursor, List<String>> idsMapper;
    private final Converter<Cursor, Media> mediaMapper;
    private final Converter<Cursor, ObjectDetail> assetMapper;
    private final Converter<Cursor, TransformedAsset> transformedAssetMapper;

    // Poi
    final Converter<Cursor, List<Poi>> poiMapper;

    // Tour
    final Converter<Cursor, List<Tour>> tourMapper;

    // Inventory
    private final Converter<Cursor, List<Inventory>> inventoryMapper;

    // Geodata
    final Converter<Cursor, Pair<TileSource, List<GeoPoint>>> tourPairMapper;
    private final Converter<Cursor, GeodataInfo> geodataMapper;

    // Item
    private final Converter<Cursor, List<ItemInfo>> itemMapper;
    private final Converter<Cursor, Duration> relatedAssetMapper;

    /**
     * Every mapper is injected; this class writes the SQL and picks which mapper reads each
     * cursor.
     */
    public SqliteTourRepository(DatabaseSource database,
                                Converter<Cursor, List<String>> idsMapper,
                                Converter<Cursor, Media> mediaMapper,
                                Converter<Cursor, List<Poi>> poiMapper,
                                Converter<Cursor, List<Tour>> tourMapper,
                                Converter<Cursor, List<Inventory>> inventoryMapper,
                                Converter<Cursor, Pair<TileSource, List<GeoPoint>>> tourPairMapper,
                                Converter<Cursor, List<ItemInfo>> itemMapper,
                                Converter<Cursor, ObjectDetail> assetMapper,
                                Converter<Cursor, TransformedAsset> transformedAssetMapper,
                                Converter<Cursor, Duration> relatedAssetMapper,
                                Converter<Cursor, GeodataInfo> geodataMapper) {
        this.database = database;
        this.idsMapper = idsMapper;
        this.mediaMapper = mediaMapper;
        this.poiMapper = poiMapper;
        this.tourMapper = tourMapper;
        this.inventoryMapper = inventoryMapper;
        this.tourPairMapper = tourPairMapper;
        this.itemMapper = itemMapper;
        this.assetMapper = assetMapper;
        this.transformedAssetMapper = transformedAssetMapper;
        this.relatedAssetMapper = relatedAssetMapper;
        this.geodataMapper = geodataMapper;
    }

    @Override
    public b_2<Tour> getTour(String pid, String language) {
        // A lambda, so no SQL runs at this line; the pid is bound as a parameter rather than
        // concatenated into the SQL.
        final DatabaseQuery tourQuery = sqLiteDatabase -> sqLiteDatabase.rawQuery("SELECT * FROM VIEW_POI WHERE pid = ?", new String[]{pid});
        return b_2.a(() -> {
            // The mapper yields a list, so one pid can produce several tours, and each is enriched
            // separately below.
            final List<Tour> poiList = database.database().query(tourQuery, tourMapper);
            // With no matching tour the result is b_2.b() rather than an empty list of tours.
            if (CollectionUtils.isEmpty(poiList)) {
                return b_2.b();
            }

            final List<b_2<Tour>> tours = new ArrayList<>();
            for (final Tour tour : poiList) {
                // The geodata step is chained onto the result of the POI step. Each combiner
                // copies the Tour it receives and changes only the pois, or only the source and
                // points.
                final b_2<Tour> resultSet = b_2.a(tour);
                tours.add(resultSet.a(b_2.a(() -> b_2.a(database.database().query(sqLiteDatabase -> {
                     // usage LIKE '%' matches any non-null usage. The language test keeps rows in
                     // the requested language (case-insensitive for ASCII under SQLite's default
                     // LIKE) plus rows with no language.
                     return sqLiteDatabase.rawQuery("SELECT * FROM VIEW_RELATED_TRANSFORMED_ASSET " +
                            "WHERE related_pid = ? AND usage LIKE ? AND (language LIKE ? OR language IS NULL)", new String[]{
                            tour.id, "%", language});
                }, poiMapper)
                    )),
                    (f<Tour, List<Poi>, Tour>) (first, second) -> {
                        // Copies the tour and replaces only its POIs; with 3 mapped POIs the new
                        // tour has 3, and a null list yields an empty pois list.
                        final TourBuilder builder = TourBuilder.copyOf(first);
                        builder.pois = second;

                        return builder.build();
                    })
                    .a(b_2.a(() -> b_2.a(database.database().query(sqLiteDatabase -> {
                                // ?1 appears twice but takes one argument, so both halves of the
                                // UNION are bound to tour.id; UNION also drops rows repeated
                                // across the two views.
                                return sqLiteDatabase.rawQuery("SELECT * FROM VIEW_GEODATA WHERE pid = ?1 UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA WHERE pid = ?1", new String[]{
                                        tour.id});
                            }, tourPairMapper)
                        )),
                        (f<Tour, Pair<TileSource, List<GeoPoint>>, Tour>) (first, second) -> {
                            // The pair's first value becomes the tile source and its second the
                            // route points; a null point list leaves points empty after build().
                            final TourBuilder builder = TourBuilder.copyOf(first);
                            builder.source = second.first;
                            builder.points = second.second;

                            return builder.build();
                        })
                );
            }

            // Wraps one chained b_2 per tour, in the order tourMapper returned the tours.
            return b_2.a(tours);
        });
    }

    @Override
    public b_2<Poi> getPoi(String pid) {
        // Shares queryTransformedAssets with getPoiDetails, so both give the same POI for a pid.
        return queryTransformedAssets(pid);
    }

    @Override
    public b_2<Poi> getPoiDetails(String pid) {
        return queryTransformedAssets(pid);
    }

    /**
     * Looks up transformed asset rows by pid and maps them with poiMapper, running the query
     * inside the b_2.a lambda.
     */
    private b_2<Poi> queryTransformedAssets(String pid) {
        return b_2.a(() -> {
            final List<Poi> items = database.database().query(sqLiteDatabase -> {
                return sqLiteDatabase.rawQuery("SELECT * FROM VIEW_TRANSFORMED_ASSET WHERE pid = ?", new String[]{
                        pid});
            }, poiMapper);

            // No mapped POIs gives b_2.b() rather than a null POI.
            if (CollectionUtils.isEmpty(items)) {
                return b_2.b();
            } else {
                // Only the first mapped POI is returned; if the mapper yields two, the second is
                // ignored.
                return b_2.a(items.get(0));
            }
        });
    }
}
