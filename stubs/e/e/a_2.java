// Stand-in for RxJava 1's rx.observables.BlockingObservable under its shrunk name.
package e.e;

import rx.Observable;
import rx.observables.BlockingObservable;

public final class a_2<T> {

    private final BlockingObservable<T> blocking;

    private a_2(BlockingObservable<T> blocking) {
        this.blocking = blocking;
    }

    // from
    public static <T> a_2<T> a(Observable<? extends T> observable) {
        return new a_2<T>(BlockingObservable.from(observable));
    }

    // first
    public final T a() {
        return blocking.first();
    }
}
