package io.calvaza.app.tour.sync;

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
}
