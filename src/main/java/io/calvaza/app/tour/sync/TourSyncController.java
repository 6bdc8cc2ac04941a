package io.calvaza.app.tour.sync;

import e.c.b_2;
import e.c.e_2;
import e.i_2;

import io.calvaza.app.remote2.ItemCacheSource;
import io.calvaza.app.state.Selectable;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.playback.PlaybackControls;

public final class TourSyncController {

    public final PlaybackControls view;
    public final Selectable networkState;
    public final ItemCacheSource tourLoader;
    public final String tourId;

    /**
     * Starts as a NoopSubscription so the field holds a non-null value before any real
     * subscription is assigned.
     */
    public i_2 subscriptions = new NoopSubscription();

    public TourSyncController(PlaybackControls view, Selectable networkState, ItemCacheSource tourLoader, String tourId) {
        this.view = view;
        this.networkState = networkState;
        this.tourLoader = tourLoader;
        this.tourId = tourId;
    }

    /**
     * Calls showPause only while networkState reports selected; otherwise nothing happens.
     */
    public final void refreshIfNeeded() {

        if(networkState.isSelected()) {

            view.showPause();
        }
    }

    /**
     * Shows the progress until it is known whether the POI is bookmarked, then the options.
     */
    public final void start() {
        view.showPlay();
        subscriptions = tourLoader.isCached(tourId).d(new Loaded()).a(new TourSyncController$1(this), new Failed());
    }

    /**
     * Bookmarks the POI when it isn't, removes the bookmark when it is, then shows the new state.
     */
    public final void toggle() {
        view.showPlay();
        subscriptions.unsubscribe();
        subscriptions = tourLoader.isCached(tourId).d(new e_2<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean cached) {
                return !cached;
            }
        }).a(new TourSyncController$3(this)).d(new Loaded()).a(new TourSyncController$2(this), new Failed());
    }

    public final void stop() {
        subscriptions.unsubscribe();
    }

    // Hides the progress once the state has arrived, passing the state on.
    final class Loaded implements e_2<Boolean, Boolean> {
        @Override
        public Boolean call(Boolean cached) {
            view.showStop();
            return cached;
        }
    }

    final class Failed implements b_2<Throwable> {
        @Override
        public void call(Throwable error) {
            view.showStop();
        }
    }
}
