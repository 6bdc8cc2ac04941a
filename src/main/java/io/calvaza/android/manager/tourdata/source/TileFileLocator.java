/*
 * Maps a POI and scope to its tile file and to a name derived from that file, and exposes the
 * cache directory.
 */
package io.calvaza.android.manager.tourdata.source;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

import java.io.File;

public interface TileFileLocator {

    File cacheDir();

    File tileFile(Scope scope, Poi poi);

    String tileFileName(Scope scope, Poi poi);

}
