/*
 * Sends each TourDataRepository call to every source in list order and joins the per-source
 * results into one. The POI methods collect each source's Observable and pass the list to e.b_2.c.
 * The summary methods also break each source's list into single summaries inside combine. The
 * sources list is held by reference, so changes the caller makes to it show up in later calls.
 */
package io.calvaza.android.manager.tourdata.datasource;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.TourDataRepository;
import io.calvaza.android.manager.tourdata.model.summary.TourSummary;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

import java.util.ArrayList;
import java.util.List;

public final class CompositeTourDataSource implements TourDataRepository {

    private final List<TourDataRepository> sources;

    public CompositeTourDataSource(List<TourDataRepository> sources) {
        this.sources = sources;
    }

    @Override
    public final e.f_2<List<TourSummary>> getTourSetList() {
        List<Observable<List<TourSummary>>> observables = new ArrayList<>();
        for (TourDataRepository tourDataRepository : sources) {
            // Each source's summary result is read through its a field and passed through e.b_2.a,
            // so it fits the Observable list that goes to combine.
            observables.add(e.b_2.a(tourDataRepository.getTourSetList().a));
        }
        return combine(observables);
    }

    @Override
    public final e.b_2<Poi> getTourData() {
        ArrayList<Observable<Poi>> observables = new ArrayList<>();
        for (TourDataRepository repository : sources) {
            // Every source's method is called right here, in list order, before anything
            // subscribes to the combined result.
            observables.add(repository.getTourData());
        }
        return e.b_2.c(observables);
    }

    @Override
    public final e.f_2<List<TourSummary>> getTourSetListFor(String languageCode) {
        List<Observable<List<TourSummary>>> observables = new ArrayList<>();
        for (TourDataRepository tourDataRepository : sources) {
            observables.add(e.b_2.a(tourDataRepository.getTourSetListFor(languageCode).a));
        }
        return combine(observables);
    }

    @Override
    public final e.b_2<Poi> getTourDataFor(String languageCode) {
        ArrayList<Observable<Poi>> observables = new ArrayList<>();
        for (TourDataRepository repository : sources) {
            observables.add(repository.getTourDataFor(languageCode));
        }
        return e.b_2.c(observables);
    }

    @Override
    public final e.b_2<Poi> fetch(String url) {
        ArrayList<Observable<Poi>> observables = new ArrayList<>();
        for (TourDataRepository repository : sources) {
            observables.add(repository.fetch(url));
        }
        return e.b_2.c(observables);
    }

    private <E> e.f_2<List<E>> combine(List<Observable<List<E>>> observables) {
        return e.b_2.c(observables)
                .c(new Func1<List<E>, Observable<E>>() {
                    @Override
                    public Observable<E> call(List<E> changes) {
                        return Observable.from(changes);
                    }
                })
                .d()
                .a();
    }

}
