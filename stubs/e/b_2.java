// Stand-in for RxJava 1's rx.Observable under its shrunk name: each call hands on to io.reactivex:rxjava.
package e;

import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class b_2<T> extends Observable<T> {

    /** Observable.OnSubscribe, called with the shrunk Subscriber. */
    public interface a_2<T> extends Action1<h_2<? super T>> {
    }

    /** Observable.Transformer. */
    public interface c_2<T, R> extends Observable.Transformer<T, R> {
    }

    b_2(OnSubscribe<T> f) {
        super(f);
    }

    @SuppressWarnings("unchecked")
    static <T> b_2<T> w(Observable<? extends T> o) {
        return o instanceof b_2 ? (b_2<T>) o : new b_2<T>(s -> o.unsafeSubscribe(s));
    }

    static i_2 w(Subscription s) {
        return new i_2() {
            @Override
            public void unsubscribe() {
                s.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return s.isUnsubscribed();
            }
        };
    }

    // just
    public static <T> b_2<T> a(T value) {
        return w(just(value));
    }

    // error
    public static <T> b_2<T> a(Throwable error) {
        return w(error(error));
    }

    // concat(Iterable)
    public static <T> b_2<T> a(List<? extends Observable<? extends T>> sources) {
        return w(concat(sources));
    }

    // create
    public static <T> b_2<T> a(a_2<T> f) {
        // Unlike Observable.create, f is not handed s itself but a new subscriber that shares s's
        // subscriptions and passes each event on to s.
        return new b_2<T>(s -> f.call(new h_2<T>(s) {
            @Override
            public void onNext(T t) {
                s.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                s.onError(e);
            }

            @Override
            public void onCompleted() {
                s.onCompleted();
            }
        }));
    }

    // defer
    @SuppressWarnings("unchecked")
    public static <T> b_2<T> a(Func0<? extends Observable<? extends T>> factory) {
        return w(defer(() -> (Observable<T>) factory.call()));
    }

    // subscribe(Subscriber, Observable)
    public static <T> i_2 a(Subscriber<? super T> subscriber, Observable<T> observable) {
        return w(observable.subscribe(subscriber));
    }

    // concat
    public static <T> b_2<T> a(Observable<? extends T> first, Observable<? extends T> second) {
        return w(concat(first, second));
    }

    // zip
    public static <T1, T2, R> b_2<R> a(Observable<? extends T1> o1, Observable<? extends T2> o2,
                                       Func2<? super T1, ? super T2, ? extends R> zipper) {
        return w(zip(o1, o2, zipper));
    }

    // empty
    public static <T> b_2<T> b() {
        return w(empty());
    }

    // from
    public static <T> b_2<T> b(Iterable<? extends T> items) {
        return w(from(items));
    }

    // merge(Iterable)
    public static <T> b_2<T> c(Iterable<? extends Observable<? extends T>> sources) {
        return w(merge(sources));
    }

    // toSingle
    public final f_2<T> a() {
        return f_2.w(toSingle());
    }

    // doOnCompleted
    public final b_2<T> a(Action0 onCompleted) {
        return w(doOnCompleted(onCompleted));
    }

    // doOnNext
    public final b_2<T> a(Action1<? super T> onNext) {
        return w(doOnNext(onNext));
    }

    // subscribe(onNext, onError)
    public final i_2 a(Action1<? super T> onNext, Action1<Throwable> onError) {
        return w(subscribe(onNext, onError));
    }

    // flatMap
    public final <R> b_2<R> a(Func1<? super T, ? extends Observable<? extends R>> f) {
        return w(flatMap(f));
    }

    // compose
    public final <R> b_2<R> a(Transformer<? super T, ? extends R> transformer) {
        return w(compose(transformer));
    }

    // lift
    public final <R> b_2<R> a(Operator<? extends R, ? super T> operator) {
        return w(lift(operator));
    }

    // zipWith
    public final <T2, R> b_2<R> a(Observable<? extends T2> other, Func2<? super T, ? super T2, ? extends R> zipper) {
        return w(zipWith(other, zipper));
    }

    // observeOn
    public final b_2<T> a(Scheduler scheduler) {
        return w(observeOn(scheduler));
    }

    // concatWith
    public final b_2<T> b(Observable<? extends T> next) {
        return w(concatWith(next));
    }

    // filter
    public final b_2<T> b(Func1<? super T, Boolean> predicate) {
        return w(filter(predicate));
    }

    // subscribeOn
    public final b_2<T> b(Scheduler scheduler) {
        return w(subscribeOn(scheduler));
    }

    // first
    public final b_2<T> c() {
        return w(first());
    }

    // switchIfEmpty
    public final b_2<T> c(Observable<? extends T> alternate) {
        return w(switchIfEmpty(alternate));
    }

    // concatMap
    public final <R> b_2<R> c(Func1<? super T, ? extends Observable<? extends R>> f) {
        return w(concatMap(f));
    }

    // toList
    public final b_2<List<T>> d() {
        return w(toList());
    }

    // map
    public final <R> b_2<R> d(Func1<? super T, ? extends R> f) {
        return w(map(f));
    }
}
