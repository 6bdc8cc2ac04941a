/*
 * Implementation of i_2 whose unsubscribe does nothing and which always reports itself not
 * unsubscribed.
 */
package io.calvaza.app.domain.reactive;

import e.i_2;

public final class NoopSubscription implements i_2 {
    @Override
    public final boolean isUnsubscribed() {
        return false;
    }

    @Override
    public final void unsubscribe() {
    }
}
