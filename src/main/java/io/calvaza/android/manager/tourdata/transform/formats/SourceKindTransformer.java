/*
 * Picks the Translation of a Poi for a scope. The default translation's body is looked up in a
 * scope-specific alias converter, and the resulting aliases are compared with each translation's
 * title.
 */
package io.calvaza.android.manager.tourdata.transform.formats;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

import java.util.List;

public final class SourceKindTransformer implements ItemLocator {
	
	private Converter<Scope, Converter<String, List<String>>> aliasMap;

	public SourceKindTransformer(Converter<Scope, Converter<String, List<String>>> aliasMap) {
		this.aliasMap = aliasMap;
	}
	
	@Override
	public final Translation locate(Scope scope, Poi poi) {
		// A null Poi yields null, which the resolvers treat as no translation.
		if(poi == null) {
			return null;
		}
		Translation defaultTranslation = poi.defaultTranslation;
		String defaultTitle = defaultTranslation.body;
		
		Converter<String, List<String>> scoped = aliasMap.convert(scope);
		
		// Aliases are tried in list order and translations in Poi order, for example aliases [a,
		// b] against translations titled b then a return the one titled a.
		List<String> aliases = scoped.convert(defaultTitle);
		
		// First alias with a matching translation wins, otherwise the default translation is used
		for(String alias: aliases) {
			for(Translation translation: poi.translations) {
				if(alias.equals(translation.title)) {
					return translation;
				}
			}
		}
		
		return defaultTranslation;
	}
}
