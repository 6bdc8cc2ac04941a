/*
 * Supplies RxJava transformers that attach the same scheduler pair to Observable, Single and
 * Completable chains: subscribeOn gets e.h.a_2.b() and observeOn gets e.a.b.a_2.a(). Each call
 * builds a new transformer instance.
 */
package io.calvaza.app.schedulers;

import io.calvaza.app.domain.reactive.Transformers;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Work is done on the io scheduler and its results are delivered on the main thread.
 */
public final class SchedulerProvider implements Transformers {

    @Override
    public <T> e.b_2.c_2<T, T> singleTransformer() {
        return new e.b_2.c_2<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(e.h.a_2.b()).observeOn(e.a.b.a_2.a());
            }
        };
    }

    @Override
    public <T> e.b_2.c_2<List<T>, List<T>> listTransformer() {
        // The list variant is the single transformer with its type bound to List<T>, so lists get
        // the same scheduling without separate code.
        return singleTransformer();
    }

    @Override
    public <T> e.f_2.b_2<T, T> singleSchedulerTransformer() {
        return new e.f_2.b_2<T, T>() {
            @Override
            public Single<T> call(Single<T> single) {
                return single.subscribeOn(e.h.a_2.b()).observeOn(e.a.b.a_2.a());
            }
        };
    }

    @Override
    public <T> e.f_2.b_2<List<T>, List<T>> listSchedulerTransformer() {
        // The same reuse for Single: a List result is just another element type.
        return singleSchedulerTransformer();
    }

    @Override
    public e.a_2.d_2 completableTransformer() {
        return new e.a_2.d_2() {
            @Override
            public Completable call(Completable completable) {
                return completable.subscribeOn(e.h.a_2.b()).observeOn(e.a.b.a_2.a());
            }
        };
    }
}
