// Stand-in for RxJava 1's rx.functions.Func0 under its shrunk name.
package e.c;

public interface d_2<R> extends rx.functions.Func0<R> {
}
