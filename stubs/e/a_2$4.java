// Stand-in for RxJava 1's anonymous Completable.OnSubscribe built by Completable.doOnLifecycle, under its
// shrunk name: runs the given actions around the source Completable, using io.reactivex:rxjava's operators.
package e;

import rx.CompletableSubscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public final class a_2$4 implements rx.Completable.OnSubscribe {

    private final a_2 source;
    private final Action0 onComplete;
    private final Action0 onAfterTerminate;
    private final Action1<? super Throwable> onError;
    private final Action1<? super Subscription> onSubscribe;
    private final Action0 onUnsubscribe;

    public a_2$4(a_2 source, Action0 onComplete, Action0 onAfterTerminate, Action1<? super Throwable> onError,
                 Action1<? super Subscription> onSubscribe, Action0 onUnsubscribe) {
        this.source = source;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onError = onError;
        this.onSubscribe = onSubscribe;
        this.onUnsubscribe = onUnsubscribe;
    }

    @Override
    public void call(CompletableSubscriber subscriber) {
        source.doOnSubscribe(onSubscribe).doOnError(onError).doOnCompleted(onComplete)
                .doAfterTerminate(onAfterTerminate).doOnUnsubscribe(onUnsubscribe).unsafeSubscribe(subscriber);
    }
}
