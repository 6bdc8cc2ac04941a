package io.calvaza.app.tour.detail;

import e.i_2;

import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.domain.view.ReaderView;

/**
 * Holds the collaborators and selection state for the itinerary screen. Its callbacks read view,
 * tourId and selectedTourId directly.
 */
public final class ItineraryPresenter {

    public final ReaderView view;
    public final BookmarkStore tourStore;
    public final EntryRemoteSource dataSource;
    public final UnitItem mode;
    public final String tourId;
    public final TourRecord analytics;

    /**
     * Non-null placeholder until a real subscription is assigned.
     */
    public i_2 subscriptions = new NoopSubscription();
    /**
     * Set by the first callback to the chosen set's tour id.
     */
    public String selectedTourId;
    public boolean showAgenda;

    public ItineraryPresenter(ReaderView view, BookmarkStore tourStore, EntryRemoteSource dataSource, UnitItem mode, TourRecord analytics, String tourId) {

        this.view = view;
        this.tourStore = tourStore;
        this.dataSource = dataSource;
        this.mode = mode;
        this.analytics = analytics;
        this.tourId = tourId;
    }
}
