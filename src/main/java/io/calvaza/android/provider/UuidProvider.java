/*
 * Supplies a new random version-4 UUID on each call, as a 36-character hyphenated string.
 */
package io.calvaza.android.provider;

import io.calvaza.android.function.Supplier;

import java.util.UUID;

public final class UuidProvider implements Supplier<String> {
    @Override
    public String get() {
        return UUID.randomUUID().toString();
    }
}
