/*
 * Map factory that builds an MbTilesMapView for each File emitted by the supplied source. Density
 * scaling is always enabled, and the configured background colour is passed through.
 */
package io.calvaza.android.map.provider;

import android.content.Context;

import e.b_2;
import e.c.e_2;

import io.calvaza.android.map.MapViewFactory;
import io.calvaza.android.map.CalvazaMap;
import io.calvaza.android.map.view.MbTilesMapView;

import java.io.File;

public final class MbTilesProviderFactory implements MapViewFactory {

    private final b_2<File> fileSource;
    final boolean densityScaled;
    final int backgroundColor;

    public MbTilesProviderFactory(b_2<File> fileSource, int backgroundColor) {
        this.fileSource = fileSource;
        this.densityScaled = true;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public b_2<? extends CalvazaMap> createMap(final Context context) {
        // The function passed to d builds the view per File. Opening the file's database therefore
        // happens when that function runs, not when createMap is called.
        return fileSource.d(new e_2<File, MbTilesMapView>() {
            @Override
            public MbTilesMapView call(File mbtilesFile) {
                return new MbTilesMapView(context, mbtilesFile, densityScaled, backgroundColor);
            }
        });
    }
}
