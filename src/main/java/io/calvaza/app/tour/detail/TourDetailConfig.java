package io.calvaza.app.tour.detail;

import e.i_2;

import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.domain.view.PlayerView;

/**
 * Holds the collaborators for the player view. The numbered callbacks in this package read the
 * package-private view field directly.
 */
public final class TourDetailConfig {

    final PlayerView view;

    public final BookmarkStore tourStore;
    public final AgendaStore bookmarkStore;
    public final EntryRemoteSource dataSource;

    public final boolean offline;
    public final TourRecord analytics;
    public final UnitItem mode;

    /**
     * Two separate subscriptions, each starting as a NoopSubscription so both are non-null before
     * assignment.
     */
    public i_2 tourSubscription = new NoopSubscription();
    public i_2 agendaSubscription = new NoopSubscription();

    public TourDetailConfig(PlayerView view, BookmarkStore tourStore, AgendaStore bookmarkStore, EntryRemoteSource dataSource, boolean offline, TourRecord analytics, UnitItem mode) {

        this.view = view;
        this.tourStore = tourStore;
        this.bookmarkStore = bookmarkStore;
        this.dataSource = dataSource;
        this.offline = offline;
        this.analytics = analytics;
        this.mode = mode;
    }
}
