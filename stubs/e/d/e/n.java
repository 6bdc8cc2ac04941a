// Stand-in for RxJava 1's internal UtilityFunctions under its shrunk name: its AlwaysTrue predicate.
package e.d.e;

import rx.functions.Func1;

public final class n {

    public enum a_2 implements Func1<Object, Boolean> {
        INSTANCE;

        @Override
        public Boolean call(Object o) {
            return true;
        }
    }
}
