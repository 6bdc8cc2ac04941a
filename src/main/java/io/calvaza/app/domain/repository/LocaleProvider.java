package io.calvaza.app.domain.repository;

import e.b_2;

/**
 * The locale the user chose (e.g. fr_FR), its language (fr) and the locales on offer.
 */
public interface LocaleProvider {

    void clearLocale();

    void setLocale(String locale);

    String getStoredLocale();

    String getLanguage();

    String getCurrentLocale();

    b_2<String> getAvailableLocales();
}
