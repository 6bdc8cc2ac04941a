/*
 * Creates a new SavedTours store on each call, bound to the application component, and exposes it
 * as a SavedToursStore.
 */
package io.calvaza.app.factory.repository;

import io.calvaza.app.domain.repository.SavedToursStore;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.repository.SavedTours;

public final class SettingsModuleFactory {

	public static SavedToursStore createSettingsModule() {
		return new SavedTours(AppComponent.getComponent());
	}
}
