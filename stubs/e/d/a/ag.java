// Stand-in for RxJava 1's internal SingleOnSubscribeDelaySubscriptionOther under its shrunk name:
// subscribes to the Single once `other` has emitted or completed.
package e.d.a;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

public final class ag<T> implements Single.OnSubscribe<T> {

    private final Single<? extends T> main;
    private final Observable<?> other;

    public ag(Single<? extends T> main, Observable<?> other) {
        this.main = main;
        this.other = other;
    }

    @Override
    public void call(SingleSubscriber<? super T> subscriber) {
        main.delaySubscription(other).subscribe(subscriber);
    }
}
