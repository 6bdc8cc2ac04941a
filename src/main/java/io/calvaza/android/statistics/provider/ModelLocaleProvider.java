/*
 * Builds a device description of the form model - android - OS release - locale, asking the
 * wrapped supplier for the locale on each call.
 */
package io.calvaza.android.statistics.provider;

import android.os.Build;

import io.calvaza.android.function.Supplier;

public final class ModelLocaleProvider implements Supplier {

    private final Supplier<String> localeProvider;

    public ModelLocaleProvider(Supplier<String> localeProvider) {
        this.localeProvider = localeProvider;
    }

    @Override
    public /* NotNull */ Object get() {
        return Build.MODEL + " - android - " + Build.VERSION.RELEASE + " - " + localeProvider.get();
    }
}
