/*
 * Supplies the wall-clock time in milliseconds since the Unix epoch, boxed as a Long.
 */
package io.calvaza.android.provider;

import io.calvaza.android.function.Supplier;

public final class CurrentTimeProvider implements Supplier<Long> {
    @Override
    public Long get() {
        return System.currentTimeMillis();
    }
}
