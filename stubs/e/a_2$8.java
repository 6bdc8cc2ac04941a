// Stand-in for RxJava 1's anonymous CompletableSubscriber built by Completable.subscribe(Action0), under its
// shrunk name: runs the action on completion and keeps the upstream Subscription in the given one.
package e;

import rx.CompletableSubscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

public final class a_2$8 implements CompletableSubscriber {

    private final Action0 onComplete;
    private final e.k.c_2 subscription;

    public a_2$8(a_2 source, Action0 onComplete, e.k.c_2 subscription) {
        this.onComplete = onComplete;
        this.subscription = subscription;
    }

    @Override
    public void onCompleted() {
        try {
            onComplete.call();
        } catch (Throwable e) {
            RxJavaHooks.onError(e);
        } finally {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onError(Throwable e) {
        RxJavaHooks.onError(e);
        subscription.unsubscribe();
    }

    @Override
    public void onSubscribe(Subscription d) {
        subscription.a.set(d);
    }
}
