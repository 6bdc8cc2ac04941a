/*
 * Builds a new TourLoader on each call. It wires in the shared tour graph and database sources, a
 * new scheduler provider, the process-wide JS rules state, an update loader, and fresh locale and
 * POI storage modules, in that order.
 */
package io.calvaza.app.modules.tours;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.app.remote.TourService;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.schedulers.SchedulerProvider;
import io.calvaza.app.tours.loader.TourLoader;

public final class ServiceFactory {

	public static TourService createServices() {
		return new TourLoader( TourDataComponents.graphSource, TourDataComponents.databaseSource, new SchedulerProvider(), RulesHolder.getJsRules(), TourDataComponents.createUpdateLoader(),
													 LocaleModuleFactory.createLocaleModule(), PoiModuleFactory.createStorageModule() );
	}

}
