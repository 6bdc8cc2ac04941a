/*
 * Wraps another TourListApi and passes each list it returns through the same chain of calls. That
 * chain is built from a ListFlattener and a predicate made from the stored PoiMapMatcher, so both
 * methods treat their results alike.
 */
package io.calvaza.android.manager.tourdata.uri;

import e.b_2;
import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.manager.tourdata.TourListApi;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.matcher.PoiMapMatcher;
import io.calvaza.android.manager.tourdata.reactive.operators.ObservableFilters;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;

import java.util.List;

public final class TourListSource implements TourListApi {
	
	private final TourListApi upstream;
	/**
	 * Held only by its ActivityMatcher<Poi> type; ObservableFilters.toPredicate wraps it anew on
	 * every call.
	 */
	private final ActivityMatcher<Poi> converter;

	/**
	 * The converter is stored as an ActivityMatcher<Poi>, so the PoiMapMatcher passed in serves as
	 * the per-item predicate.
	 */
	public TourListSource(TourListApi upstream, PoiMapMatcher converter) {
		this.upstream = upstream;
		this.converter = converter;
	}
	
	@Override
	public final b_2<List<Poi>> getTourList() {
		// getTourListFor repeats this exact chain, so a change here should be made there too to
		// keep both lists consistent.
		return upstream.getTourList().a(new ListFlattener<>()).b(ObservableFilters.toPredicate(converter)).d();
	}
	
	@Override
	public final b_2<List<Poi>> getTourListFor(String tourId) {
		return upstream.getTourListFor(tourId).a(new ListFlattener<>()).b(ObservableFilters.toPredicate(converter)).d();
	}
}
