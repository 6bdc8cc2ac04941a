package io.calvaza.app.tour;

/**
 * Predicate over a tour and its info; ACCEPT_ALL returns true for any pair, including nulls.
 */
public interface TourFilter {

    TourFilter ACCEPT_ALL = new TourFilter() {

        @Override
        public final boolean matches(TourRecord tour, TourInfo info) {
            return true;
        }
    };

    boolean matches(TourRecord tour, TourInfo info);

}
