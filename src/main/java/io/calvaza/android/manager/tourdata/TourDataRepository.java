/*
 * Read access to tours. The list calls return tour summaries, either for all tour sets or for one
 * named set. The data calls return a Poi for the default set, a named set or a given tour URL.
 */
package io.calvaza.android.manager.tourdata;

import e.f_2;

import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.summary.TourSummary;

import java.util.List;

public interface TourDataRepository {

    f_2<List<TourSummary>> getTourSetList();
    f_2<List<TourSummary>> getTourSetListFor(final String tourSetName);

    e.b_2<Poi> getTourData();
    e.b_2<Poi> getTourDataFor(final String tourSetName);
    e.b_2<Poi> fetch(final String tourUrl);

}
