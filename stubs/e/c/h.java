// Stand-in for RxJava 1's rx.functions.Func4 under its shrunk name, whose method is a(t1, .., t4).
package e.c;

public interface h<T1, T2, T3, T4, R> extends rx.functions.Func4<T1, T2, T3, T4, R> {

    R a(T1 t1, T2 t2, T3 t3, T4 t4);

    @Override
    default R call(T1 t1, T2 t2, T3 t3, T4 t4) {
        return a(t1, t2, t3, t4);
    }
}
