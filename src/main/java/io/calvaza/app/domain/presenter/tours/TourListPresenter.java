/*
 * Holds the view, the bookmark store, the tag and the current subscription for the tour list. Each
 * of the two nested callbacks keeps a reference to the presenter and reads its view or tag when
 * the query delivers tours or an error.
 */
package io.calvaza.app.domain.presenter.tours;

import android.util.Log;

import e.i_2;

import io.calvaza.app.core.model.Tour;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.ListView;

import java.util.List;

/**
 * Holds what the tour list screen queries: the store, the optional tag, and the running query.
 */
public final class TourListPresenter {

    public final ListView view;
    public final BookmarkStore bookmarkStore;
    public final String tag;
    /**
     * Starts as a NoopSubscription, so this field holds a non-null object before any query's
     * subscription is assigned.
     */
    public i_2 subscription = new NoopSubscription();

    public TourListPresenter(ListView view, BookmarkStore bookmarkStore, String tag) {
        this.view = view;
        this.bookmarkStore = bookmarkStore;
        this.tag = tag;
    }

    public static final class ToursLoadedCallback implements e.c.b_2<List<Tour>> {
        private final TourListPresenter presenter;

        public ToursLoadedCallback(TourListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(List<Tour> tours) {
            // The list is handed to the view as it arrives, with no filtering.
            presenter.view.setTours(tours);
        }
    }

    /**
     * A failed query leaves the list as it is.
     */
    public static final class LoadErrorCallback implements e.c.b_2<Throwable> {
        private final TourListPresenter presenter;

        public LoadErrorCallback(TourListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable error) {
            // A null tag is concatenated as the text "null" in the message.
            Log.w("TourListPresenter", "Tours of tag " + presenter.tag + " could not be loaded", error);
        }
    }
}
