/*
 * Writes a downloaded tile body to the POI's tile file and then records the located translation's
 * description in fileStore under the source's scope and the POI id. It emits the POI when this
 * succeeds.
 */
package io.calvaza.android.manager.tourdata.datasource;

import rx.Observable;
import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

final class TileDownloadSaver implements Func1<ResponseBody, Observable<Poi>> {

    final TileDownloadAction action;
    final Poi poi;

    TileDownloadSaver(TileDownloadAction action, Poi poi) {
        this.action = action;
        this.poi = poi;
    }

    @Override
    public final Observable<Poi> call(ResponseBody responseBody) {
        return saveBody(responseBody);
    }

    private Observable<Poi> saveBody(ResponseBody body) {
        try {
            File file = action.source.fileLocator.tileFile(action.source.sourceKind, poi);
            // Any previous tile file is deleted first, and deleteQuietly ignores a file that does
            // not exist. openOutputStream creates any missing parent directories.
            FileUtils.deleteQuietly(file);
            // try-with-resources closes both streams, including the response body's stream, even
            // when the copy fails.
            try (InputStream in = body.byteStream(); OutputStream out = FileUtils.openOutputStream(file)) {
                IOUtils.copy(in, out);
            }
            Translation translation = action.source.tourFileResolver.locate(action.source.sourceKind, poi);
            // This is written only after the copy has completed, so an IOException during the copy
            // leaves fileStore unchanged.
            action.source.fileStore.setValue(action.source.sourceKind, poi.id, translation.description);
            return Observable.just(poi);

        } catch (IOException exception) {
            // IO failures become an error in the stream rather than a thrown exception. Other
            // exceptions, such as IllegalArgumentException from the locator, still escape call.
            return Observable.error(exception);
        }

    }

}
