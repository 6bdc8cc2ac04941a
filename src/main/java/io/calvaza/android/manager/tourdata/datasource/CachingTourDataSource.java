/*
 * Supplies tour POIs and tour summaries built from the tour lists that settings provides.
 * changedPois flattens each list with ListFlattener and tests each POI by comparing the name from
 * fileLocator.tileFileName with the description of the Translation that tourFileResolver locates.
 * getTourData and getTourDataFor send the resulting POIs to TileDownloadAction to download and
 * save their tiles, while getTourSetList and getTourSetListFor turn them into TourSummary objects.
 * fetch takes a different path and records tile files that already exist in fileStore.
 * TileDownloadAction and TileDownloadSaver read this instance's package-private fields, so they
 * see the scope held in sourceKind.
 */
package io.calvaza.android.manager.tourdata.datasource;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.TourDataRepository;
import io.calvaza.android.manager.tourdata.TourListApi;
import io.calvaza.android.manager.tourdata.source.TileDownloader;
import io.calvaza.android.manager.tourdata.source.TileFileLocator;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.android.manager.tourdata.model.summary.TourSummary;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.repository.SettingsStore;
import io.calvaza.android.manager.tourdata.repository.TourRepository;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

import java.util.List;

public final class CachingTourDataSource implements TourDataRepository {

    /**
     * Source of the POI lists; each public method starts from getTourList or getTourListFor.
     */
    private final TourListApi settings;
    /**
     * Package-private, like fileLocator, fileStore, tourFileResolver and sourceKind, because
     * TileDownloadAction and TileDownloadSaver read these fields through their source reference.
     */
    final TileDownloader downloader;
    final TileFileLocator fileLocator;
    private final TourRepository fileNamer;
    final SettingsStore fileStore;
    final ItemLocator tourFileResolver;
    /**
     * Scope used for downloads and summaries. fetch uses MAP for a POI whose name
     * contains "map" without changing this field.
     */
    Scope sourceKind;

    public CachingTourDataSource(TileFileLocator fileLocator,
                                 TileDownloader downloader, TourRepository fileNamer,
                                 TourListApi settings, SettingsStore fileStore,
                                 ItemLocator tourFileResolver, Scope sourceKind) {
        this.fileLocator = fileLocator;
        this.downloader = downloader;
        this.fileNamer = fileNamer;
        this.settings = settings;
        this.fileStore = fileStore;
        this.tourFileResolver = tourFileResolver;
        this.sourceKind = sourceKind;
    }

    @Override
    public final e.f_2<List<TourSummary>> getTourSetList() {
        // Chain: the full POI list from settings, then changedPois, then toSummaries.
        return toSummaries(changedPois(settings.getTourList()));
    }

    @Override
    public final e.b_2<Poi> getTourData() {
        // Same input as getTourSetList, but each resulting POI goes to TileDownloadAction, which
        // downloads and saves its tile instead of summarising it.
        return downloadTiles(changedPois(settings.getTourList()));
    }

    @Override
    public final e.f_2<List<TourSummary>> getTourSetListFor(String languageCode) {
        // Like getTourSetList, but it starts from the POI list settings returns for the given
        // language code.
        return toSummaries(changedPois(settings.getTourListFor(languageCode)));
    }

    @Override
    public final e.b_2<Poi> getTourDataFor(String languageCode) {
        return downloadTiles(changedPois(settings.getTourListFor(languageCode)));
    }

    @Override
    public final e.b_2<Poi> fetch(String url) {
        // Reads both getTourList and getTourListFor(url) and flattens the lists. The function
        // below emits a POI only when its tile file exists on disk but fileStore has no entry for
        // it yet. It then stores the name, so a second fetch for the same POI and scope emits
        // nothing.
        return e.b_2.a(settings.getTourList(), settings.getTourListFor(url))
                .a(new ListFlattener())
                .a(
                        new Func1<Poi, Observable<Poi>>() {
                            @Override
                            public Observable<Poi> call(Poi poi) {
                                Scope kind = sourceKind;
                                // contains is case-sensitive: a POI named "old map" uses MAP,
                                // while one named "Map" keeps sourceKind.
                                if (poi.name.contains("map")){
                                    kind = Scope.MAP;
                                }
                                // The same kind is used for the existence check, the store lookup
                                // and tileFileName, so the stored key matches the checked file.
                                if (fileLocator.tileFile(kind, poi).exists() &&
                                        fileStore.getValue(kind, poi.id) == null) {
                                    String fileName = fileLocator.tileFileName(kind, poi);
                                    // When the derived name is empty, nothing is stored and the
                                    // POI is not emitted.
                                    if (StringUtils.isNotEmpty(fileName)) {
                                        fileStore.setValue(kind, poi.id, fileName);
                                        return Observable.just(poi);
                                    }
                                }
                                // An empty Observable drops the POI from the output without
                                // raising an error.
                                return Observable.empty();
                            }
                        }
                );
    }

    private e.b_2<Poi> downloadTiles(e.b_2<Poi> observable) {
        // TileDownloadAction reads sourceKind from this instance when it runs, so a change to that
        // field applies to POIs processed afterwards.
        return observable.c(new TileDownloadAction(this));
    }

    private e.f_2<List<TourSummary>> toSummaries(e.b_2<Poi> observable) {
        return observable
                .d(new Func1<Poi, TourSummary>() {
                    @Override
                    public final TourSummary call(Poi poi) {
                        // Each summary pairs the POI id with the id of the translation located for
                        // sourceKind. The MAP override used in fetch plays no part here.
                        Translation translation = tourFileResolver.locate(sourceKind, poi);
                        TourSummary.Builder builder = new TourSummary.Builder();
                        builder.poiId = poi.id;
                        builder.translationId = translation.id;
                        return new TourSummary(builder);
                    }
                })
                .d()
                .a();
    }

    private e.b_2<Poi> changedPois(e.b_2<List<Poi>> observable) {
        return observable
                .a(new ListFlattener())
                .b(new Func1<Poi, Boolean>() {
                    @Override
                    public Boolean call(Poi poi) {
                        // Examples: a name "a1" against description "a2" gives true, and equal
                        // strings give false. A null name gives true whatever the description is.
                        String currentHashName = fileLocator.tileFileName(sourceKind, poi);
                        Translation translation = tourFileResolver.locate(sourceKind, poi);
                        return currentHashName == null || !currentHashName.equals(translation.description);
                    }
                });
    }

}
