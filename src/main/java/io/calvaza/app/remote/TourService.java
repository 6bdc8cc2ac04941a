package io.calvaza.app.remote;

import e.b_2;
import e.f_2;

import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

/**
 * Remote tour calls: fetchTours takes a URL and a TourRecord and yields a b_2 of Landmark lists;
 * fetchLabel yields an f_2 of String.
 */
public interface TourService {
    b_2<List<Landmark>> fetchTours(String wsUrl, TourRecord filter);

    f_2<String> fetchLabel(String language, String language2);
}
