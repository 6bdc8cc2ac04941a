/*
 * Fetches the raw tile body for a POI in a given scope as an Observable.
 */
package io.calvaza.android.manager.tourdata.source;

import rx.Observable;

import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

import okhttp3.ResponseBody;

public interface TileDownloader {

    Observable<ResponseBody> downloadTile(Scope scope, Poi poi);

}
