/*
 * Turns a list into an Observable that emits its elements one by one in list order. The data
 * sources use it to flatten POI lists.
 */
package io.calvaza.android.manager.tourdata.reactive.operators;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

public final class ListFlattener<T> implements Func1<List<T>, Observable<T>> {

    @Override
    public final Observable<T> call(List<T> pois) {
        return Observable.from(pois);
    }

}
