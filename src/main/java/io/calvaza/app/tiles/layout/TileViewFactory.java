/*
 * Builds a new tile view for a tile type with the stored context: TOUR gives a TourTileView and
 * LINK gives a LinkTileView.
 */
package io.calvaza.app.tiles.layout;

import android.content.Context;
import android.view.View;

import io.calvaza.android.function.Converter;
import io.calvaza.app.views.home.TileType;
import io.calvaza.app.views.home.tiles.LinkTileView;
import io.calvaza.app.views.home.tiles.TourTileView;

public final class TileViewFactory implements Converter<TileType, View> {

    private final Context context;

    @Override public View convert(TileType tileType) {
        switch (tileType) {
        case TOUR:
            return new TourTileView(context);
        case LINK:
            return new LinkTileView(context);
        }
        // Any other type falls out of the switch and raises a RuntimeException naming it, while a
        // null type fails at the switch with a NullPointerException.
        throw new RuntimeException("Tile view not implemented for " + tileType.name());
    }

    public TileViewFactory(Context context) {
        this.context = context;
    }

}
