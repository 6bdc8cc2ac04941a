package io.calvaza.app.modules;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.app.conversion.PoiListConverter;

import java.util.List;

public final class LoaderFactory {

	/**
	 * The POIs of a tour for the js rules, read from the tour database.
	 */
	public static Converter<String, List<Poi>> createPoiListLoader() {
		return new PoiListConverter( TourDataComponents.graphSource );
	}

}
