// Stand-in for RxJava 1's rx.subscriptions.MultipleAssignmentSubscription under its shrunk name.
package e.k;

import rx.subscriptions.MultipleAssignmentSubscription;

public final class c_2 implements e.i_2 {

    public final MultipleAssignmentSubscription a = new MultipleAssignmentSubscription();

    @Override
    public void unsubscribe() {
        a.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return a.isUnsubscribed();
    }
}
