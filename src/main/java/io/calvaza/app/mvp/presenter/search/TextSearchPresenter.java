/*
 * Runs a text search over one tour through TourService and passes the outcome to a LibraryView.
 * Callers set filters, then call search with new text or refresh to run again. Both build a
 * TourRecord query from the current text and the ids of the current filters, and keep a single
 * live subscription that the next run cancels first. Success and failure reach the view the same
 * way: a list of results, empty on failure, followed by the exit animation when nothing was found.
 */
package io.calvaza.app.mvp.presenter.search;

import io.calvaza.android.markup.model.block.Block;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.common.LibraryView;
import io.calvaza.app.remote.TourService;
import io.calvaza.app.tour.TourRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Lists the tour's items whose texts hold the searched text and whose tags match one of the
 * selected filters (any tags when none is selected).
 */
public final class TextSearchPresenter {

    public final LibraryView view;
    public final TourService service;
    public final String tourId;
    /**
     * Read only when refresh builds a query, so a change here has no effect until the next search
     * or refresh.
     */
    public Set<Block> filters = Collections.emptySet();
    public Subscription subscription = new NoopSubscription();
    private String text = "";

    public TextSearchPresenter(LibraryView view, TourService service, String tourId) {
        this.view = view;
        this.service = service;
        this.tourId = tourId;
    }

    public final void search(String text) {
        this.text = text;
        refresh();
    }

    /**
     * Searches again with the current text and filters; a search still running is dropped.
     */
    public final void refresh() {
        // Cancels the previous run so its late results can't replace newer ones; the initial
        // NoopSubscription gives the first call something to unsubscribe.
        subscription.unsubscribe();
        TourRecord.Builder record = new TourRecord.Builder();
        record.title = text;
        // A new list on each run; with no filters selected, the query carries an empty tag list.
        record.tags = new ArrayList<>();
        for (Block filter : filters) {
            record.tags.add(filter.id);
        }
        subscription = service.fetchTours(tourId, record.build())
                .subscribe(new SearchSuccessAction(this), new SearchErrorAction(this));
    }

    static final class SearchSuccessAction implements Action1<List<Landmark>> {
        final TextSearchPresenter presenter;

        SearchSuccessAction(TextSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(List<Landmark> results) {
            presenter.view.showResults(results);
            if (results.isEmpty()) {
                presenter.view.applyExitAnimation();
            } else {
                presenter.view.hideNoResults();
            }
        }
    }

    static final class SearchErrorAction implements Action1<Throwable> {
        final TextSearchPresenter presenter;

        SearchErrorAction(TextSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable error) {
            presenter.view.showResults(Collections.<Landmark>emptyList());
            presenter.view.applyExitAnimation();
        }
    }
}
