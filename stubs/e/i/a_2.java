// Stand-in for RxJava 1's rx.singles.BlockingSingle under its shrunk name.
package e.i;

import rx.Single;
import rx.singles.BlockingSingle;

public final class a_2<T> {

    private final BlockingSingle<T> blocking;

    private a_2(BlockingSingle<T> blocking) {
        this.blocking = blocking;
    }

    // from
    public static <T> a_2<T> a(Single<? extends T> single) {
        return new a_2<T>(BlockingSingle.from(single));
    }

    // value
    public final T a() {
        return blocking.value();
    }
}
