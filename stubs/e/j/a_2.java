// Stand-in for RxJava 1's rx.subjects.BehaviorSubject under its shrunk name; hands on to the real one.
package e.j;

import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public final class a_2<T> extends Subject<T, T> {

    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        super(s -> subject.unsafeSubscribe(s));
        this.subject = subject;
    }

    // create
    public static <T> a_2<T> e() {
        return new a_2<T>(BehaviorSubject.<T>create());
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }
}
