/*
 * Loads map data for tours from the tour database. NodeQuery supplies the DatabaseQuery objects,
 * and the query helper runs each one inside a d_2 callback's call(), mapping the cursor with
 * sectionMapper or tourMapper. Every public result then passes through scheduler's list
 * transformer. loadTourMaps checks each map source against the rules' map visibility for its tile
 * source, while loadAllMaps takes its ids from the collections in sessionStore and makes no rule
 * check.
 */
package io.calvaza.app.repository2;

import android.database.Cursor;

import e.c.d_2;
import e.c.e_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.repository.ContentRepository;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapSource;
import io.calvaza.app.core.repository.api.TourApi;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.tourdata.query.NodeQuery;

import java.util.List;

public final class TourDao implements TourApi {
    /**
     * sectionMapper maps geo-asset rows to MapConfig lists; tourMapper maps geo-node rows to
     * MapSource lists.
     */
    private final Converter<Cursor, List<MapConfig>> sectionMapper;
    final Converter<Cursor, List<MapSource>> tourMapper;
    private final ContentRepository sessionStore;

    final DatabaseSource database;
    final RulesState rules;
    final NodeQuery calendarDao;
    private final Transformers scheduler;

    public TourDao(
        DatabaseSource database,
        NodeQuery calendarDao,
        ContentRepository sessionStore,
        Transformers scheduler,
        RulesState rules,
        Converter<Cursor, List<MapSource>> tourMapper,
        Converter<Cursor, List<MapConfig>> sectionMapper)
    {
        this.database = database;
        this.calendarDao = calendarDao;
        this.sessionStore = sessionStore;
        this.scheduler = scheduler;
        this.rules = rules;
        this.tourMapper = tourMapper;
        this.sectionMapper = sectionMapper;
    }

    @Override
    public f_2<List<MapConfig>> loadMapConfigs() {
        return query(calendarDao.getGeoAssets(), sectionMapper)
            .a(scheduler.<MapConfig>listSchedulerTransformer());
    }

    @Override
    public f_2<List<MapSource>> loadTourMaps(String tourId, TourRecord section) {
        // Geo nodes for this tour and section are mapped to lists with tourMapper and handed to
        // ListFlattener before the per-source visibility callback.
        return query(calendarDao.findGeoNodes(tourId, section), tourMapper)
            .b(new ListFlattener<>())
            .b(new e_2() {
                @Override
                public Object call(Object o) {
                    MapSource mapSource = (MapSource) o;
                    // Only MapSources whose tile source the rules show on the map are kept. A null
                    // tileSource would fail here.
                    return rules.isPoiMapVisible(mapSource.tileSource.id);
                }
            })
            .d()
            .a()
            .a(scheduler.<MapSource>listSchedulerTransformer());
    }

    @Override
    public f_2<List<MapSource>> loadAllMaps() {
        // The collections are handed to ListFlattener and each is reduced to its id; the resulting
        // id list then drives a single findGeoNodesByIds query mapped with tourMapper.
        return sessionStore.loadCollections()
            .b(new ListFlattener<>())
            .d(new e_2() {
                @Override
                public Object call(Object o) {
                    return ((CollectionRef) o).id;
                }
            })
            .d()
            .a()
            .a(new e_2() {
                @Override
                public Object call(Object o) {
                    List ids = (List) o;
                    // The list from the previous step is passed as a raw List to
                    // findGeoNodesByIds.
                    return query(calendarDao.findGeoNodesByIds(ids), tourMapper);
                }
            })
            .a(scheduler.<MapSource>listSchedulerTransformer());
    }

    <E> f_2<E> query(final DatabaseQuery query, final Converter<Cursor, E> mapper) {
        // As in CalendarDao, the database call happens in call(), not when query() is invoked, and
        // the mapped result goes to k.a. This helper is package-private, whereas CalendarDao's is
        // private.
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                return k.a(database.database().query(query, mapper));
            }
        });
    }
}
