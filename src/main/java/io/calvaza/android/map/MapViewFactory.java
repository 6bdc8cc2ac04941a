package io.calvaza.android.map;

import android.content.Context;

import e.b_2;

/**
 * Implementations choose which CalvazaMap subtype to create for the context.
 */
public interface MapViewFactory
{
    b_2<? extends CalvazaMap> createMap(final Context context);
}
