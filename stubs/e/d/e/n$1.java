// Stand-in for RxJava 1's internal identity function (UtilityFunctions$1) under its shrunk name.
package e.d.e;

import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;

public final class n$1 implements Func1<Object, Object> {

    @Override
    public Object call(Object o) {
        return UtilityFunctions.identity().call(o);
    }
}
