package io.calvaza.app.home.items.links;

import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.views.home.TileType;

/**
 * A tile that runs an app link when tapped.
 */
public final class LinkItem extends HomeItem {

    public final String url;

    public LinkItem(String url) {
        super(TileType.LINK);
        this.url = url;
    }
}
