// Stand-in for a shrunk RxJava 1 internal operator whose holder the code lifts onto a stream of asset
// paths: distinct(), so each path is checked and fetched once.
package e.d.a;

import rx.Observable;
import rx.internal.operators.OperatorDistinct;

public final class t {

    public static final class a_2 {
        public static final Observable.Operator<Object, Object> a = OperatorDistinct.instance();
    }
}
