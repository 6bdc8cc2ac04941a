package io.calvaza.app.factory.repository;

import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.factory.LanguageSuppliers;
import io.calvaza.app.repository.LocaleStore;

public final class LocaleModuleFactory {

	public static LocaleProvider createLocaleModule() {
		// The store gets "fr_FR" together with the tour languages of the database.
		return new LocaleStore(AppComponent.getComponent(), "fr_FR",
				LanguageSuppliers.createLanguageSupplier());
	}
}
