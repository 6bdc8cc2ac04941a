// Stand-in for RxJava 1's rx.functions.Func1 under its shrunk name.
package e.c;

public interface e_2<T, R> extends rx.functions.Func1<T, R> {
}
