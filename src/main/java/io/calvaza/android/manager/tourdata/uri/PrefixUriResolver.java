/*
 * Appends the located translation's intro to a fixed base URI, or returns null when no translation
 * is found.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

public final class PrefixUriResolver implements UriResolver {
	
	private final Uri baseUri;
	private final ItemLocator itemLocator;

	/**
	 * 
	 * @param base Base URI onto which the intro path is appended
	 * @param itemLocator Used to find translation
	 */
	public PrefixUriResolver(String base, ItemLocator itemLocator) {
		// The base is parsed once here and reused by every resolve call.
		this.baseUri = Uri.parse(base);
		this.itemLocator = itemLocator;
	}
	
	@Override
	public final Uri resolve(Scope scope, Poi poi) {
		Translation translation = itemLocator.locate(scope, poi);
		if (translation == null) {
			return null;
		}
		return baseUri.buildUpon().appendEncodedPath(translation.intro.replaceFirst("^(/)+", "")).build();
	}
}
