/*
 * Keeps the user's chosen locale under the single preference key user-locale, which setLocale,
 * clearLocale, getStoredLocale and getCurrentLocale all share. getCurrentLocale falls back to the
 * default given to the constructor when nothing is stored, and getLanguage is derived from it.
 */
package io.calvaza.app.repository;

import e.b_2;

import io.calvaza.android.function.Supplier;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.domain.repository.PreferenceStore;

import java.util.List;

public final class LocaleStore implements LocaleProvider {
    private final PreferenceStore settings;
    private final Supplier<List<String>> availableLocales;
    private final String defaultLocale;

    public LocaleStore(
        PreferenceStore settings,
        String defaultLocale,
        Supplier<List<String>> availableLocales)
    {
        this.settings = settings;
        this.defaultLocale = defaultLocale;
        this.availableLocales = availableLocales;
    }

    @Override
    public void clearLocale() {
        settings.remove("user-locale");
    }

    @Override
    public void setLocale(String locale) {
        settings.putString("user-locale", locale);
    }

    @Override
    public String getStoredLocale() {
        // Returns the stored value as is, which may be null; getCurrentLocale is the variant with
        // the default applied.
        return settings.getString("user-locale");
    }

    @Override
    public String getLanguage() {
        // Takes the part before the first underscore, so en_US gives en; a locale with no
        // underscore is returned whole.
        String language = getCurrentLocale().split("_")[0];
        return language;
    }

    @Override
    public String getCurrentLocale() {
        String result = settings.getString("user-locale");

        if (result == null) {
            result = defaultLocale;
        }

        return result;
    }

    @Override
    public b_2<String> getAvailableLocales() {
        // The supplier is called on every invocation, so the list reflects whatever it returns at
        // that moment.
        return b_2.b(availableLocales.get());
    }
}
