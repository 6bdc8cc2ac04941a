/*
 * Per-POI step for CachingTourDataSource. It asks the downloader for the tile in the source's
 * current scope and uses concatMap to hand each response body, in order, to a TileDownloadSaver.
 */
package io.calvaza.android.manager.tourdata.datasource;

import rx.Observable;
import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.model.poi.Poi;

final class TileDownloadAction implements Func1<Poi, Observable<Poi>> {

    final CachingTourDataSource source;

    TileDownloadAction(CachingTourDataSource source) {
        this.source = source;
    }

    @Override
    public final Observable<Poi> call(Poi poi) {
        return source.downloader.downloadTile(source.sourceKind, poi)
                .concatMap(new TileDownloadSaver(this, poi));
    }

}
