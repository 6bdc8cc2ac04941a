/*
 * Passes on the wrapped resolver's URI only when its path satisfies the matcher; otherwise it
 * returns null.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

public final class FilteredUriResolver implements UriResolver {

	private final UriResolver resolver;
	private final ActivityMatcher<String> pathFilter;

	public FilteredUriResolver(UriResolver resolver, ActivityMatcher<String> pathFilter) {
		this.resolver = resolver;
		this.pathFilter = pathFilter;
	}
	
	@Override
	public final Uri resolve(Scope scope, Poi poi) {
		Uri uri = resolver.resolve(scope, poi);
		
		// A null URI returns before getPath is called; a URI with no path hands the matcher null.
		if(uri != null && pathFilter.matches(uri.getPath())) {
			return uri;
		}
		return null;
	}
}
