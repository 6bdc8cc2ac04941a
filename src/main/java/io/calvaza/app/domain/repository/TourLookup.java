package io.calvaza.app.domain.repository;

import e.f_2;

import io.calvaza.app.model.flags.Flag;

/**
 * Finds the purchase flag of a tour; null when the tour is not sold in the app.
 */
public interface TourLookup {

    f_2<Flag> findTour(String identifier);
}
