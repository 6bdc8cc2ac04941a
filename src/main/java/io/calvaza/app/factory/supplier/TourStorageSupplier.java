/*
 * Supplies whatever TourDataComponents.tourStorage holds when get is called, so later changes to
 * that field are seen.
 */
package io.calvaza.app.factory.supplier;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.TourDataComponents;

public final class TourStorageSupplier implements Supplier<Object> {
	@Override
	public Object get() {
		return TourDataComponents.tourStorage;
	}
}
