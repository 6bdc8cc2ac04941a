/*
 * Returns a new random, version-4 UUID string on every call.
 */
package io.calvaza.app.supplier.system;

import io.calvaza.android.function.Supplier;

import java.util.UUID;

public final class UuidSupplier implements Supplier<String> {
    @Override
    public final String get() {
        return UUID.randomUUID().toString();
    }
}
