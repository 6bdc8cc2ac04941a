package io.calvaza.app.mvp.presenter.search;

import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.common.NavigationView;
import io.calvaza.app.remote.TourService;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Looks up the tour item that a scanned code labels.
 */
public final class QrCodeSearchPresenter {

    public final NavigationView view;
    public final TourService service;
    public final String tourId;
    public Subscription subscription = new NoopSubscription();

    public QrCodeSearchPresenter(NavigationView view, TourService service, String tourId) {
        this.view = view;
        this.service = service;
        this.tourId = tourId;
    }

    /**
     * The found item's id is submitted.
     */
    public static final class SearchSuccessAction implements Action1<String> {
        final QrCodeSearchPresenter presenter;

        public SearchSuccessAction(QrCodeSearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(String id) {
            presenter.view.submitQrCode(id);
        }
    }

    /**
     * No item of the tour has the code: it is submitted as it was read, as a legacy code.
     */
    public static final class SearchErrorAction implements Action1<Throwable> {
        final QrCodeSearchPresenter presenter;
        final String code;

        public SearchErrorAction(QrCodeSearchPresenter presenter, String code) {
            this.presenter = presenter;
            this.code = code;
        }

        @Override
        public void call(Throwable error) {
            presenter.view.submitLegacyCode(code);
        }
    }
}
