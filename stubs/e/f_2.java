// Stand-in for RxJava 1's rx.Single under its shrunk name: each call hands on to io.reactivex:rxjava.
package e;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.functions.Func6;

public class f_2<T> extends Single<T> {

    /** Single.Transformer. */
    public interface b_2<T, R> extends Single.Transformer<T, R> {
    }

    /** The Single as an Observable.OnSubscribe, as the older Single kept it. */
    public final e.b_2.a_2<T> a = s -> toObservable().unsafeSubscribe(s);

    protected f_2(OnSubscribe<T> f) {
        super(f);
    }

    @SuppressWarnings("unchecked")
    static <T> f_2<T> w(Single<? extends T> s) {
        return s instanceof f_2 ? (f_2<T>) s : new f_2<T>(t -> s.subscribe(t));
    }

    // zip
    public static <T1, T2, R> f_2<R> a(Single<? extends T1> s1, Single<? extends T2> s2,
                                       Func2<? super T1, ? super T2, ? extends R> zipper) {
        return w(zip(s1, s2, zipper));
    }

    // zip
    public static <T1, T2, T3, T4, R> f_2<R> a(Single<? extends T1> s1, Single<? extends T2> s2,
                                               Single<? extends T3> s3, Single<? extends T4> s4,
                                               Func4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> zipper) {
        return w(zip(s1, s2, s3, s4, zipper));
    }

    // zip
    public static <T1, T2, T3, T4, T5, T6, R> f_2<R> a(Single<? extends T1> s1, Single<? extends T2> s2,
                                                       Single<? extends T3> s3, Single<? extends T4> s4,
                                                       Single<? extends T5> s5, Single<? extends T6> s6,
                                                       Func6<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? extends R> zipper) {
        return w(zip(s1, s2, s3, s4, s5, s6, zipper));
    }

    // error
    public static <T> f_2<T> a(Throwable error) {
        return w(Single.<T>error(error));
    }

    // defer
    @SuppressWarnings("unchecked")
    public static <T> f_2<T> a(Func0<? extends Single<? extends T>> factory) {
        return w(defer(() -> (Single<T>) factory.call()));
    }

    // create
    public static <T> f_2<T> a(OnSubscribe<T> f) {
        return new f_2<T>(f);
    }

    // subscribe(onSuccess)
    public final i_2 a(Action1<? super T> onSuccess) {
        return e.b_2.w(subscribe(onSuccess));
    }

    // subscribe(onSuccess, onError)
    public final i_2 a(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return e.b_2.w(subscribe(onSuccess, onError));
    }

    // flatMap
    public final <R> f_2<R> a(Func1<? super T, ? extends Single<? extends R>> f) {
        return w(flatMap(f));
    }

    // compose
    public final <R> f_2<R> a(Transformer<? super T, ? extends R> transformer) {
        return w(compose(transformer));
    }

    // onErrorResumeNext
    public final f_2<T> a(Single<? extends T> resume) {
        return w(onErrorResumeNext(resume));
    }

    // observeOn
    public final f_2<T> a(Scheduler scheduler) {
        return w(observeOn(scheduler));
    }

    // flatMapObservable
    public final <R> e.b_2<R> b(Func1<? super T, ? extends Observable<? extends R>> f) {
        return e.b_2.w(flatMapObservable(f));
    }

    // subscribeOn
    public final f_2<T> b(Scheduler scheduler) {
        return w(subscribeOn(scheduler));
    }

    // flatMapCompletable
    public final a_2 c(Func1<? super T, ? extends Completable> f) {
        return a_2.w(flatMapCompletable(f));
    }

    // map
    public final <R> f_2<R> d(Func1<? super T, ? extends R> f) {
        return w(map(f));
    }
}
