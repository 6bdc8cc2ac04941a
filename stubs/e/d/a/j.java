// Stand-in for RxJava 1's internal OnSubscribeDelaySubscriptionOther under its shrunk name: subscribes to
// `main` once `other` has emitted or completed.
package e.d.a;

import rx.Observable;

public final class j<T, U> implements e.b_2.a_2<T> {

    private final Observable<? extends T> main;
    private final Observable<U> other;

    public j(Observable<? extends T> main, Observable<U> other) {
        this.main = main;
        this.other = other;
    }

    @Override
    public void call(e.h_2<? super T> subscriber) {
        main.delaySubscription(other).unsafeSubscribe(subscriber);
    }
}
