/*
 * Builds lists of MapSet from the map sources of TourApi. loadEntries and listEntries both go
 * through combineTourLists, which joins the map configs, the map sources, a list of offline URLs
 * and the events looked up by each source's tile id, and groups the sources by name into one
 * MapSet each, with one layer per source. loadEntries fills the offline list from the tour's KML
 * assets, listEntries passes an empty one. saveEntry and isAvailable only test whether a tile
 * source with the given id is among the tour's maps or all maps.
 */
package io.calvaza.app.data.map;

import e.c.e_2;
import e.c.h;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapLayer;
import io.calvaza.app.model.map.MapSet;
import io.calvaza.app.model.map.MapSource;
import io.calvaza.app.model.map.MapType;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.core.repository.api.TourApi;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.event.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Combines the map sources of the tour API with offline KML assets and the events of each source into map sets. */
public final class TourListRepository implements EntryRemoteSource {

    private final TourApi tourApi;
    private final TourInfoStore tourInfoStore;
    final UriResolver mapTourResolver;
    /**
     * Queried with tile source ids; the events it returns become the status of each MapLayer.
     */
    final EventRepository tourNameResolver;
    final Converter<Poi, MediaType> fileConverter;

    public TourListRepository(TourApi tourApi,
                              TourInfoStore tourInfoStore,
                              UriResolver mapTourResolver,
                              EventRepository tourNameResolver,
                              Converter<Poi, MediaType> fileConverter) {
        this.tourApi = tourApi;
        this.tourInfoStore = tourInfoStore;
        this.mapTourResolver = mapTourResolver;
        this.tourNameResolver = tourNameResolver;
        this.fileConverter = fileConverter;
    }

    @Override
    public f_2<List<MapSet>> loadEntries(String tourId, TourRecord tour) {
        return combineTourLists(
                tourApi.loadTourMaps(tourId, tour),
                tourInfoStore.getRelatedAssets(tourId, "mapinfos/%", "%")
                        .d(new e_2<List<Poi>, List<String>>() {
                            @Override
                            public List<String> call(List<Poi> assets) {
                                List<String> offline = new ArrayList<>();
                                for (Poi asset : assets) {
                                    // Only assets the fileConverter classifies as KML are kept,
                                    // each turned into a URL from its GLOBAL-scope resolved URI;
                                    // all other assets are dropped.
                                    if (fileConverter.convert(asset) == MediaType.KML) {
                                        offline.add(
                                                ImageUrlResolver.toUrl(mapTourResolver.resolve(
                                                        Scope.GLOBAL, asset)));
                                    }
                                }
                                return offline;
                            }
                        })
        );
    }

    @Override
    public f_2<List<MapSet>> listEntries() {
        // With no offline list, every MapSet built here gets an empty tags list.
        return combineTourLists(tourApi.loadAllMaps(), k.a(Collections.<String>emptyList()));
    }

    @Override
    public f_2<Boolean> saveEntry(String tourId, TourRecord tour, String tourUrl) {
        // The result only reports whether tourUrl equals a tile source id among the tour's maps;
        // nothing is stored by this method.
        return containsTourFor(tourApi.loadTourMaps(tourId, tour), tourUrl);
    }

    @Override
    public f_2<Boolean> isAvailable(String tourUrl) {
        return containsTourFor(tourApi.loadAllMaps(), tourUrl);
    }

    private f_2<List<MapSet>> combineTourLists(f_2<List<MapSource>> all,
                                                    f_2<List<String>> available) {
        // The events are derived from all: its tile source ids are collected in source order and
        // handed to findByIds, so all is used twice in the combination below.
        f_2<List<Event>> reviewStatus = all
                .d(new e_2<List<MapSource>, List<String>>() {
                    @Override
                    public List<String> call(List<MapSource> tours) {
                        List<String> toursIds = new ArrayList<>();
                        for (MapSource tour : tours) {
                            toursIds.add(tour.tileSource.id);
                        }
                        return toursIds;
                    }
                }).a(new e_2<List<String>, f_2<List<Event>>>() {
                    @Override
                    public f_2<List<Event>> call(List<String> list) {
                        return tourNameResolver.findByIds(list);
                    }
                });
        return f_2.a(tourApi.loadMapConfigs(), all, available, reviewStatus,
                new h<List<MapConfig>, List<MapSource>, List<String>, List<Event>, List<MapSet>>() {
                    public List<MapSet> a(List<MapConfig> configs,
                                                 List<MapSource> mapSources,
                                                 List<String> offline,
                                                 List<Event> reviewStatus) {
                        // mapSetNames keeps the order in which names are first seen, which the
                        // HashMap does not; sources named A, B, A give sets A then B, with A
                        // holding two layers.
                        List<String> mapSetNames = new ArrayList<>();
                        Map<String, MapSet.Builder> mapsByName = new HashMap<>();

                        for (MapSource source : mapSources) {
                            String mapSetName = source.name;
                            MapSet.Builder builder = mapsByName.get(mapSetName);
                            if (builder == null) {
                                builder = new MapSet.Builder();
                                // Every builder gets the same offline list instance as its tags.
                                builder.tags = offline;
                                mapsByName.put(mapSetName, builder);
                                mapSetNames.add(mapSetName);
                            }
                            // Linear search: the first event whose id equals the tile source id is
                            // used, and with no match the layer gets a null status.
                            Event tourStatus = null;
                            for (Event status : reviewStatus) {
                                if (source.tileSource.id.equals(status.id)) {
                                    tourStatus = status;
                                    break;
                                }
                            }
                            MapLayer layer = new MapLayer(source, tourStatus);
                            builder.layers.add(layer);
                        }

                        List<MapSet> mapSets = new ArrayList<>();

                        // Configs whose name matches no source are ignored.
                        for (MapConfig config : configs) {
                            MapSet.Builder builder = mapsByName.get(config.name);
                            if (builder != null) {
                                builder.config = config;
                            }
                        }
                        for (String mapSetName : mapSetNames) {
                            MapSet.Builder source = mapsByName.get(mapSetName);
                            MapSet mapSet = new MapSet(source);
                            // Online maps go first.
                            if (mapSet.config.type == MapType.MAP_ONLINE) {
                                // Inserting at index 0 puts each online set ahead of the ones
                                // already added, so online sets end up in reverse first-seen
                                // order: online X then online Y gives Y, X, followed by the other
                                // sets in their order.
                                mapSets.add(0, mapSet);
                            } else {
                                mapSets.add(mapSet);
                            }
                        }
                        return mapSets;
                    }
                });
    }

    private f_2<Boolean> containsTourFor(f_2<List<MapSource>> fromApi, final String tourId) {
        return fromApi.d(new e_2<List<MapSource>, Boolean>() {
            public Boolean call(List<MapSource> list) {
                for (MapSource source : list) {
                    // The first matching id returns true at once; an empty list gives false.
                    if (source.tileSource.id.equals(tourId)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

}
