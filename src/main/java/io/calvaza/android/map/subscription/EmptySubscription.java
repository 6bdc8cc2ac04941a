package io.calvaza.android.map.subscription;

import e.i_2;

/**
 * Subscription that does nothing, used as an initial value.
 */
public final class EmptySubscription implements i_2 {
    @Override
    public boolean isUnsubscribed() {
        // Reports not unsubscribed, so the first unsubscribe call is allowed and does nothing.
        return false;
    }

    @Override
    public void unsubscribe() {}
}
