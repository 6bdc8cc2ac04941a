// Stand-in for RxJava 1's rx.schedulers.Schedulers under its shrunk name.
package e.h;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class a_2 {

    // computation
    public static Scheduler a() {
        return Schedulers.computation();
    }

    // io
    public static Scheduler b() {
        return Schedulers.io();
    }
}
