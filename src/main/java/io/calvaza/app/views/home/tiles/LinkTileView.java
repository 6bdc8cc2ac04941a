package io.calvaza.app.views.home.tiles;

import android.content.Context;

/**
 * A link tile; it looks like a tour tile, the item giving its panel.
 */
public final class LinkTileView extends TourTileView {

    public LinkTileView(Context context) {
        super(context);
    }
}
