// Stand-in for RxJava 1's rx.functions.Actions under its shrunk name: empty() and its EmptyAction.
package e.c;

import rx.functions.Action0;
import rx.functions.Action1;

public final class c_2 {

    /** Actions.EmptyAction: does nothing, whether called with no argument or one. */
    public static final class a_2 implements Action0, Action1<Object> {
        @Override
        public void call() {
        }

        @Override
        public void call(Object o) {
        }
    }

    private static final a_2 EMPTY = new a_2();

    // empty
    public static a_2 a() {
        return EMPTY;
    }
}
