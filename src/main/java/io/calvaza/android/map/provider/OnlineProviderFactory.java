/*
 * Map factory that builds a single OnlineMapView as soon as createMap runs and wraps it with
 * b_2.a.
 */
package io.calvaza.android.map.provider;

import android.content.Context;

import e.b_2;

import io.calvaza.android.map.MapViewFactory;
import io.calvaza.android.map.CalvazaMap;
import io.calvaza.android.map.view.OnlineMapView;

public final class OnlineProviderFactory implements MapViewFactory {

    @Override
    public b_2<? extends CalvazaMap> createMap(Context context) {
        return b_2.a(new OnlineMapView(context));
    }
}
