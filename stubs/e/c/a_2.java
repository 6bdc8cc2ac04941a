// Stand-in for RxJava 1's rx.functions.Action0 under its shrunk name.
package e.c;

public interface a_2 extends rx.functions.Action0 {
}
