/*
 * Chooses which Translation of a Poi applies in a scope; callers here handle a null result.
 */
package io.calvaza.android.manager.tourdata.uri.lookup;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;

public interface ItemLocator {
	
	Translation locate(Scope scope, Poi item);
}
