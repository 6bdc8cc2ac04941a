/*
 * Deprecated lookup contract: a tour by pid and language, a POI by pid, and POI details by pid,
 * each returned wrapped in b_2.
 */
package io.calvaza.android.manager.tourdata.repository;

import e.b_2;
import io.calvaza.android.manager.tourdata.model.Tour;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

@Deprecated
public interface TourRepository {
    b_2<Tour> getTour(String pid, String language);
    b_2<Poi> getPoi(String pid);
    b_2<Poi> getPoiDetails(String pid);
}
