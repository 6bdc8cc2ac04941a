package io.calvaza.app.core.repository.store;

import e.f_2;

import io.calvaza.app.core.model.Tour;
import io.calvaza.app.core.model.TourDetails;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

/**
 * Tours of the current language and the details of a single node.
 */
public interface BookmarkStore {

    f_2<List<Tour>> getTourItems(TourRecord record);

    f_2<Tour> getItem(String nid);

    f_2<TourDetails> getItemDetails(String itemId);
}
