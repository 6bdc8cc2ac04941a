// Stand-in for RxJava 1's rx.functions.Func2 under its shrunk name, whose method is a(t1, t2).
package e.c;

public interface f<T1, T2, R> extends rx.functions.Func2<T1, T2, R> {

    R a(T1 t1, T2 t2);

    @Override
    default R call(T1 t1, T2 t2) {
        return a(t1, t2);
    }
}
