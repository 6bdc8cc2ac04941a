package io.calvaza.android.manager.tourdata.reactive.operators;

import rx.Observable;
import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.model.poi.Poi;

import java.util.List;

/**
 * Emits each POI of the list in list order. An empty list emits nothing.
 */
public final class ListFlattener implements Func1<List<Poi>, Observable<Poi>> {

    @Override
    public final Observable<Poi> call(List<Poi> pois) {
        return Observable.from(pois);
    }

}
