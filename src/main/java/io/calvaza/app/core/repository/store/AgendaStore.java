/*
 * Queries tours and their nodes: searching and listing tours, fetching a single tour or one tour's
 * detail bundle, and finding tagged publications that match a query, filtered by a TourRecord.
 */
package io.calvaza.app.core.repository.store;

import e.f_2;

import io.calvaza.app.core.model.TourBundle;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.publication.TaggedPublication;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

/**
 * Tours and the nodes of a tour, filtered by a TourRecord.
 */
public interface AgendaStore {

    f_2<List<Poi>> findTours(String query, TourRecord record);

    f_2<List<Poi>> getAllTours();

    f_2<Poi> getTour(String tid);

    f_2<TourBundle> getTourDetails(String tourId);

    f_2<List<TaggedPublication>> findTourItems(String query, TourRecord mode);
}
