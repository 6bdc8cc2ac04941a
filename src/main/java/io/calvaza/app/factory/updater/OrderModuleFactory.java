/*
 * Creates a TourDataUpdater listener from the application context and a fresh ApiConfig provider
 * obtained from CoreModuleFactory on each call.
 */
package io.calvaza.app.factory.updater;

import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.domain.listener.Listener;
import io.calvaza.app.factory.repository.CoreModuleFactory;
import io.calvaza.app.tourdata.TourDataUpdater;

public final class OrderModuleFactory {

	public static Listener createOrderModule() {
		return new TourDataUpdater(AppContext.getContext(),
				CoreModuleFactory.createCoreModule());
	}
}
