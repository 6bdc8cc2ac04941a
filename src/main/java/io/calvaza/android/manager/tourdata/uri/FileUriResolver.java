/*
 * Builds a file URI from a fixed base path plus the located translation's intro, and returns null
 * when no translation is found.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

public final class FileUriResolver implements UriResolver {
	
	private final String basePath;
	private final ItemLocator itemLocator;

	/**
	 * 
	 * @param basePath Everything up to the intro of the Translation
	 * @param itemLocator Used to find translation
	 */
	public FileUriResolver(String basePath, ItemLocator itemLocator) {
		this.basePath = basePath.replaceAll("(/)+$", "");
		this.itemLocator = itemLocator;
	}
	
	@Override
	public final Uri resolve(Scope scope, Poi poi) {
		Translation translation = itemLocator.locate(scope, poi);
		if (translation == null) {
			return null;
		}
		// appendEncodedPath keeps the intro's text as already encoded.
		return new Uri.Builder().scheme("file").authority("").path(basePath)
				.appendEncodedPath(translation.intro.replaceFirst("^(/)+", "")).build();
	}
}
