/*
 * Turns tour data from TourDataRepository into Measure values for the ItemRemoteSource interface.
 * fetchItem takes the summaries of the global and the per-tour set lists and wraps each summary id
 * in a Measure. fetchPreview takes global and per-tour Poi data, resolves a Translation for each
 * through the ItemLocator in a scope chosen by the map filter, and wraps the translation id in a
 * Measure. Both pipelines end with the single transformer of a new SchedulerProvider.
 */
package io.calvaza.app.data;

import e.c.e_2;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.manager.tourdata.TourDataRepository;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.model.summary.TourSummary;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;
import io.calvaza.app.model.units.Measure;
import io.calvaza.app.remote2.ItemRemoteSource;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.schedulers.SchedulerProvider;

/**
 * Reads tour summaries and previews from the {@link TourDataRepository}; the scope of a preview depends on
 * the map filter.
 */
public final class TourInfoRepository implements ItemRemoteSource {

    private final TourDataRepository tourDataManager;

    final ItemLocator tourItemResolver;

    final ActivityMatcher<Poi> mapTourFilter;

    public TourInfoRepository(TourDataRepository tourDataManager,
                              ActivityMatcher<Poi> mapTourFilter,
                              ItemLocator tourItemResolver) {
        this.tourDataManager = tourDataManager;
        this.tourItemResolver = tourItemResolver;
        this.mapTourFilter = mapTourFilter;
    }

    @Override
    public e.b_2<Measure> fetchItem(final String tourId) {
        // Global tour sets first, then those of the given tour, each list flattened into single summaries.
        return e.b_2.a(e.b_2.a(tourDataManager.getTourSetList().a).c(new ListFlattener<>()),
                e.b_2.a(tourDataManager.getTourSetListFor(tourId).a).c(new ListFlattener<>()))
                        .d(new e_2<TourSummary, Measure>() {
                            @Override
                            public Measure call(TourSummary tourSummary) {
                                Measure.Builder builder = new Measure.Builder();
                                // Only the id is set on the builder; every other Measure field
                                // keeps the builder's starting value.
                                builder.value = tourSummary.id;
                                return builder.build();
                            }
                        })
                        .a(new SchedulerProvider().singleTransformer());
    }

    @Override
    public e.b_2<Measure> fetchPreview(String tourId) {
        // Global and per-tour Poi data go through the same resolution below, so a Poi is handled
        // the same way whichever of the two it came from.
        return e.b_2.a(tourDataManager.getTourData(), tourDataManager.getTourDataFor(tourId))
                .a(new e_2<Poi, e.b_2<? extends Translation>>() {
                    @Override
                    public e.b_2<? extends Translation> call(final Poi tourData) {
                        // A Poi that the map filter matches is located in MAP scope, any other in
                        // GLOBAL scope, so the same Poi can give a different translation when the
                        // filter changes.
                        Scope scope = mapTourFilter.matches(tourData) ? Scope.MAP : Scope.GLOBAL;
                        Translation translation = tourItemResolver
                                .locate(scope, tourData);
                        // A null translation is never passed on: it is replaced by e.b_2.b(), and
                        // only a non-null one is wrapped with e.b_2.a, so translation.id below
                        // cannot hit a null.
                        return translation == null ? e.b_2.<Translation>b() : e.b_2.a(translation);
                    }
                })
                .d(new e_2<Translation, Measure>() {
                    @Override
                    public Measure call(Translation translation) {
                        Measure.Builder builder = new Measure.Builder();
                        // The Measure carries the translation's id, not the id of the Poi it came
                        // from.
                        builder.value = translation.id;
                        return builder.build();
                    }
                })
                .a(new SchedulerProvider().singleTransformer());

    }

}
