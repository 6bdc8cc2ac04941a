// Stand-in for RxJava 1's internal ScalarSynchronousSingle under its shrunk name: a Single of one value.
package e.d.e;

import rx.internal.util.ScalarSynchronousSingle;

public final class k<T> extends e.f_2<T> {

    private k(T value) {
        super(subscriber -> ScalarSynchronousSingle.create(value).subscribe(subscriber));
    }

    // create
    public static <T> k<T> a(T value) {
        return new k<T>(value);
    }
}
