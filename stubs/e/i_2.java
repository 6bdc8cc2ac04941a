// Stand-in for RxJava 1's rx.Subscription under its shrunk name; it is an io.reactivex:rxjava Subscription.
package e;

public interface i_2 extends rx.Subscription {
}
