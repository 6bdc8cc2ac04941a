package io.calvaza.app.modules;

import io.calvaza.android.function.Supplier;
import io.calvaza.app.factory.repository.LocaleModuleFactory;

/**
 * The language the user chose, as the app's locale module keeps it ("fr", "en"; its default,
 * "fr_FR", gives "fr"), read at each call: it names the section of the settings that the theme
 * reads, and the locale handed to web pages.
 */
public final class LocaleProvider implements Supplier<String> {
    @Override
    public String get() {
        return LocaleModuleFactory.createLocaleModule().getLanguage();
    }
}
