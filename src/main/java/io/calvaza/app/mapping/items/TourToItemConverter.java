package io.calvaza.app.mapping.items;

import io.calvaza.android.function.Converter;
import io.calvaza.app.core.model.Tour;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.views.home.TileType;

/**
 * A tour becomes a square tile of half the grid's width, titled with the tour's title.
 */
public final class TourToItemConverter implements Converter<Tour, HomeItem> {

    @Override
    public HomeItem convert(Tour tour) {
        HomeItem item = new HomeItem(TileType.TOUR);
        item.height = 2;
        item.columns = 2;
        item.title = tour.title;
        item.panelEnabled = true;
        return item;
    }
}
