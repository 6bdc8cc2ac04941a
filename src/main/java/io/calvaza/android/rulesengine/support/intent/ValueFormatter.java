/*
 * Supplies a new, empty Bundle on every call, so callers never share one instance.
 */
package io.calvaza.android.rulesengine.support.intent;

import android.os.Bundle;

import io.calvaza.android.function.Supplier;

public final class ValueFormatter implements Supplier<Bundle> {

    @Override
    public Bundle get() {
        return new Bundle();
    }
}
