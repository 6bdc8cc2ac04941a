/*
 * Creates a new ApiConfig item id provider on each call, built from the current ThemeRegistry
 * theme.
 */
package io.calvaza.app.factory.repository;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.domain.repository.ItemIdProvider;
import io.calvaza.app.repository.ApiConfig;

public final class CoreModuleFactory {

	public static ItemIdProvider createCoreModule() {
		return new ApiConfig(ThemeRegistry.theme);
	}
}
