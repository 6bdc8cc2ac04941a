// Stand-in for RxJava 1's rx.Subscriber under its shrunk name; it is an io.reactivex:rxjava Subscriber.
package e;

import rx.Subscriber;

public abstract class h_2<T> extends Subscriber<T> {

    protected h_2() {
    }

    h_2(Subscriber<?> shared) {
        super(shared);
    }
}
