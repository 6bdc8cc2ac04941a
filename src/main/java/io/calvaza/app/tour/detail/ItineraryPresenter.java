package io.calvaza.app.tour.detail;

import rx.Subscription;

import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.domain.view.ReaderView;

/**
 * Holds the collaborators and selection state for the itinerary screen. Its callbacks read view,
 * initialPoiId and selectedMapId directly.
 */
public final class ItineraryPresenter {

    public final ReaderView view;
    public final BookmarkStore entrySource;
    public final EntryRemoteSource mapSource;
    public final UnitItem unit;
    public final String initialPoiId;
    public final TourRecord filter;

    /**
     * Non-null placeholder until a real subscription is assigned.
     */
    public Subscription subscription = new NoopSubscription();
    /**
     * Set by the first callback to the chosen set's map name.
     */
    public String selectedMapId;
    public boolean initialPoiShown;

    public ItineraryPresenter(ReaderView view, BookmarkStore entrySource, EntryRemoteSource mapSource, UnitItem unit, TourRecord filter, String initialPoiId) {

        this.view = view;
        this.entrySource = entrySource;
        this.mapSource = mapSource;
        this.unit = unit;
        this.filter = filter;
        this.initialPoiId = initialPoiId;
    }
}
