/*
 * Maps a Poi in a scope to a Uri; implementations here may return null.
 */
package io.calvaza.android.manager.tourdata.uri;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

public interface UriResolver {

	Uri resolve(Scope scope, Poi poi);
}
