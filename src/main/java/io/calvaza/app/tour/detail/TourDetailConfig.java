package io.calvaza.app.tour.detail;

import e.i_2;

import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.model.units.UnitType;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.reactive.NoopAction1;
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
     * Separate subscriptions (the tour's header, its POIs, its maps), each starting as a
     * NoopSubscription so all are non-null before assignment.
     */
    public i_2 tourSubscription = new NoopSubscription();
    public i_2 agendaSubscription = new NoopSubscription();
    public i_2 mapSubscription = new NoopSubscription();

    public TourDetailConfig(PlayerView view, BookmarkStore tourStore, AgendaStore bookmarkStore, EntryRemoteSource dataSource, boolean offline, TourRecord analytics, UnitItem mode) {

        this.view = view;
        this.tourStore = tourStore;
        this.bookmarkStore = bookmarkStore;
        this.dataSource = dataSource;
        this.offline = offline;
        this.analytics = analytics;
        this.mode = mode;
    }

    /**
     * A tour shows its title and its POIs, bookmarks the bookmarked POIs. Unless the explore button
     * is hidden, the bottom bar comes in once there is a map of them. Errors leave the screen as it
     * is.
     */
    public void onCreate() {
        boolean tour = mode.unitType == UnitType.UNIT_TOUR;
        if (tour) {
            tourSubscription = tourStore.getItem(mode.name).a(new TourDetailConfig$2(this), new NoopAction1<Throwable>());
        }
        agendaSubscription = (tour ? bookmarkStore.findTours(mode.name, analytics) : bookmarkStore.getAllTours())
                .a(new TourDetailConfig$1(this), new NoopAction1<Throwable>());
        if (!offline) {
            mapSubscription = (tour ? dataSource.loadEntries(mode.name, analytics) : dataSource.listEntries())
                    .a(new TourDetailConfig$3(this), new NoopAction1<Throwable>());
        }
    }

    public void onDestroy() {
        tourSubscription.unsubscribe();
        agendaSubscription.unsubscribe();
        mapSubscription.unsubscribe();
    }
}
