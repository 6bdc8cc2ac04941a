// Stand-in for RxJava 1's rx.Completable under its shrunk name: each call hands on to io.reactivex:rxjava.
package e;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;

public class a_2 extends Completable {

    /** Completable.Transformer. */
    public interface d_2 extends Completable.Transformer {
    }

    a_2(OnSubscribe f) {
        super(f);
    }

    static a_2 w(Completable c) {
        return c instanceof a_2 ? (a_2) c : new a_2(s -> c.unsafeSubscribe(s));
    }

    // complete
    public static a_2 a() {
        return w(complete());
    }

    // error
    public static a_2 a(Throwable error) {
        return w(error(error));
    }

    // defer
    public static a_2 a(Func0<? extends Completable> factory) {
        return w(defer(factory));
    }

    // fromSingle
    public static a_2 a(Single<?> single) {
        return w(fromSingle(single));
    }

    // fromObservable
    public static a_2 a(Observable<?> observable) {
        return w(fromObservable(observable));
    }

    // create
    public static a_2 a(OnSubscribe f) {
        return new a_2(f);
    }

    // fromAction
    public static a_2 a(Action0 action) {
        return w(fromAction(action));
    }

    // requireNonNull
    public static void a(Object o) {
        // Returns nothing, unlike RxJava 1's Completable.requireNonNull, which hands back the
        // object it checked; a null still throws NullPointerException as it does there.
        if (o == null) {
            throw new NullPointerException();
        }
    }

    // onErrorComplete
    public final a_2 a(Func1<? super Throwable, Boolean> predicate) {
        return w(onErrorComplete(predicate));
    }

    // andThen
    public final a_2 a(Completable next) {
        return w(andThen(next));
    }

    // compose
    public final a_2 a(Transformer transformer) {
        return w(compose(transformer));
    }

    // unsafeSubscribe
    public final void a(CompletableSubscriber subscriber) {
        unsafeSubscribe(subscriber);
    }

    // await
    public final void b() {
        await();
    }

    // andThen
    public final <T> e.b_2<T> b(Observable<T> next) {
        return e.b_2.w(andThen(next));
    }

    // toObservable
    public final <T> e.b_2<T> c() {
        return e.b_2.w(this.<T>toObservable());
    }
}
