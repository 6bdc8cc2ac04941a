/*
 * Supplies the TourRepository held in TourDataComponents.graphSource, reading that field on each
 * get call rather than keeping its own reference.
 */
package io.calvaza.app.modules.supplier;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.source2.TourRepository;

public final class UriSupplier implements Supplier<TourRepository> {
	@Override
	public TourRepository get() {
		return TourDataComponents.graphSource;
	}
}
