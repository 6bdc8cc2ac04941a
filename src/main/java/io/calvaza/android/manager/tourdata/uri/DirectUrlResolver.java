/*
 * Uses the located translation's audio URL when it is non-empty, and otherwise hands the whole
 * lookup to the fallback resolver.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

public final class DirectUrlResolver implements UriResolver {
	
	private final ItemLocator itemLocator;
	private final UriResolver fallback;

	public DirectUrlResolver(ItemLocator itemLocator, UriResolver fallback) {
		this.itemLocator = itemLocator;
		this.fallback = fallback;
	}
	
	@Override
	public final Uri resolve(Scope scope, Poi poi) {
		final Translation translation = itemLocator.locate(scope, poi);
		final String audioUrl = translation == null ? null : translation.audioUrl;
		// A missing translation leaves audioUrl null and so goes to the fallback; Uri.parse does
		// not check format, so any text that passes isNotEmpty becomes a Uri.
		return StringUtils.isNotEmpty(audioUrl) ? Uri.parse(audioUrl) : fallback.resolve(scope, poi);
	}
}
