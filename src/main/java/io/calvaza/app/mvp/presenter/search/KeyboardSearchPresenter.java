package io.calvaza.app.mvp.presenter.search;

import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.common.SearchView;
import io.calvaza.app.remote.TourService;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Holds the number typed on the keypad; the screen searches the tour for the item it labels.
 */
public final class KeyboardSearchPresenter {

    public final SearchView view;
    public final TourService service;
    public final String tourId;
    public final StringBuilder input = new StringBuilder();
    public final int maxLength = 4;
    public Subscription subscription = new NoopSubscription();

    public KeyboardSearchPresenter(SearchView view, TourService service, String tourId) {
        this.view = view;
        this.service = service;
        this.tourId = tourId;
    }

    public final void updateInput() {
        view.showInput(input.toString());
    }

    /**
     * The found item's id is submitted.
     */
    public static final class SearchSuccessAction implements Action1<String> {
        final KeyboardSearchPresenter presenter;

        public SearchSuccessAction(KeyboardSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(String id) {
            presenter.view.submitSearch(id);
        }
    }

    /**
     * No item of the tour has the number: the error view shows.
     */
    public static final class SearchErrorAction implements Action1<Throwable> {
        final KeyboardSearchPresenter presenter;

        public SearchErrorAction(KeyboardSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable error) {
            presenter.view.applyExitAnimation();
        }
    }
}
