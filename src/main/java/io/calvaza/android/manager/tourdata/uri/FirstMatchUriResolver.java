/*
 * Prefers the URI mapped directly from the Poi when the validator accepts it, and otherwise uses
 * the wrapped resolver's result.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

public final class FirstMatchUriResolver implements UriResolver {

	private final UriResolver fallback;
	private final Converter<Poi, Uri> uriMapper;
	private final ActivityMatcher<Uri> validator;

	public FirstMatchUriResolver(UriResolver fallback, Converter<Poi, Uri> uriMapper, ActivityMatcher<Uri> validator) {
		this.fallback = fallback;
		this.uriMapper = uriMapper;
		this.validator = validator;
	}

	@Override
	public final Uri resolve(Scope scope, Poi poi) {
		Uri mappedUri = uriMapper.convert(poi);
		// The validator also receives a null mapped URI, so its own handling of null decides
		// whether that passes.
		if(!validator.matches(mappedUri)) {
			mappedUri = null;
		}
		
		// Both candidates are computed up front; the first non-null one wins
		for (Uri uri : new Uri[] { mappedUri, fallback.resolve(scope, poi) }) {
			if (uri != null) {
				return uri;
			}
		}
		
		// Reached only when the mapped URI was rejected or null and the fallback also returned
		// null.
		return null;
	}
}
