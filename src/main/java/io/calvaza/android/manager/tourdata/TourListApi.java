/*
 * Supplies tour lists as Poi items, either the default list or one chosen by URL suffix.
 */
package io.calvaza.android.manager.tourdata;

import io.calvaza.android.manager.tourdata.model.poi.Poi;

import java.util.List;

public interface TourListApi {

    e.b_2<List<Poi>> getTourList();
    e.b_2<List<Poi>> getTourListFor(final String urlSuffix);

}
