/*
 * Chooses between two resolvers. The first one's answer is kept only if the located translation's
 * description equals the value stored for this scope and Poi id; otherwise the fallback resolves
 * the Poi.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.repository.SettingsStore;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

public final class FallbackUriResolver implements UriResolver {
	private final SettingsStore primary;
	private final UriResolver first;
	private final UriResolver fallback;
	private final ItemLocator itemLocator;

	public FallbackUriResolver(SettingsStore primary, UriResolver first, UriResolver fallback, ItemLocator itemLocator) {
		this.primary = primary;
		this.first = first;
		this.fallback = fallback;
		this.itemLocator = itemLocator;
	}
	
	@Override
	public final Uri resolve(Scope scope, Poi poi) {
		// A null Poi returns null without asking either resolver.
		if(poi == null) {
			return null;
		}
		
		// The first resolver and the locator both run before the check, even when their result is
		// then discarded.
		final Uri uri1 = first.resolve(scope, poi);
		
		final Translation translation = itemLocator.locate(scope, poi);
		
		// The first resolver is only used when the stored value still matches the translation
		if(uri1 != null && translation != null && translation.description.equals(primary.getValue(scope, poi.id))) {
			
			// For example, a matching description returns uri1, while a null uri1, no translation,
			// a null stored value or a different value all lead to the fallback.
			return uri1;
		}
		
		return fallback.resolve(scope, poi);
	}
}
