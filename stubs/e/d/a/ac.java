// Stand-in for RxJava 1's internal OperatorTimeout under its shrunk name, applied to a Single: switches to
// `other` when no value comes in time. The code lost the timeout length, so it is set here.
package e.d.a;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Single;

public final class ac<T> implements e.f_2.b_2<T, T> {

    private static final long TIMEOUT = 30;

    private final TimeUnit unit;
    private final Observable<? extends T> other;
    private final Scheduler scheduler;

    public ac(TimeUnit unit, Observable<? extends T> other, Scheduler scheduler) {
        this.unit = unit;
        this.other = other;
        this.scheduler = scheduler;
    }

    @Override
    public Single<T> call(Single<T> source) {
        return source.timeout(TIMEOUT, unit, other.toSingle(), scheduler);
    }
}
