/*
 * Drives a tour detail view from several stores. start preloads the POIs, subscribes to the tour
 * details and sets the save box when saving is offered, then calls refresh. refresh checks for an
 * enabled purchase, and when there is none it sums the sizes still to download. download reports
 * progress against that sum, so it relies on showDownloadState having run first.
 */
package io.calvaza.app.tour.presenter.detail;

import android.util.Log;

import io.calvaza.app.binding.Sink;
import io.calvaza.app.core.model.TourDetails;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.domain.repository.SavedToursStore;
import io.calvaza.app.domain.repository.TourLookup;
import io.calvaza.app.domain.view.DetailView;
import io.calvaza.app.model.flags.Flag;
import io.calvaza.app.model.units.Measure;
import io.calvaza.app.remote2.ItemRemoteSource;
import io.calvaza.app.state.Expandable;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The tour detail screen: the tour's texts and media, then its state in the bottom bar. A tour sold
 * in the app and not bought shows its purchase; otherwise the size of what is left to download,
 * or the start once nothing is.
 */
public final class TourDetailPresenter {

    private static final String TAG = "TourDetailPresenter";

    private final DetailView view;
    private final BookmarkStore tourStore;
    private final ItemRemoteSource downloads;
    private final Expandable canSaveTour;
    private final SavedToursStore savedTours;
    private final Sink<String> poiCache;
    private final TourLookup purchases;
    private final String tourId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Sum of the sizes fetchItem emits. It is reset on each showDownloadState, so repeated
     * refreshes don't add to the old total, and download reads it as its total.
     */
    private long downloadSize;

    public TourDetailPresenter(DetailView view, BookmarkStore tourStore, ItemRemoteSource downloads,
                               Expandable canSaveTour, SavedToursStore savedTours, Sink<String> poiCache,
                               TourLookup purchases, String tourId) {
        this.view = view;
        this.tourStore = tourStore;
        this.downloads = downloads;
        this.canSaveTour = canSaveTour;
        this.savedTours = savedTours;
        this.poiCache = poiCache;
        this.purchases = purchases;
        this.tourId = tourId;
    }

    public void start() {
        // The tour's POIs load now, ready for when it starts.
        poiCache.accept(tourId);
        // The success action shows the details, and the error action only logs, leaving the view
        // as it was.
        subscriptions.add(tourStore.getItemDetails(tourId).a(new Action1<TourDetails>() {
            @Override
            public void call(TourDetails tour) {
                showTour(tour);
            }
        }, new LogError("Tour " + tourId + " could not be read")));
        // The saved state is read only when canSaveTour is expanded; otherwise the view's save
        // control is left untouched.
        if (canSaveTour.isExpanded()) {
            view.setSaveChecked(savedTours.isSaved(tourId));
        }
        refresh();
    }

    private void showTour(TourDetails tour) {
        view.showTitles(tour.title, null);
        view.showDescription(tour.description);
        view.showMedia(tour.media);
        // Audio is optional: without it no key is built and showAudio isn't called.
        if (tour.audio != null) {
            TourKey.TourLabelBuilder key = new TourKey.TourLabelBuilder();
            key.id = tour.audio.id;
            key.title = tour.title;
            key.url = tour.audio.url;
            view.showAudio(key.build());
        }
        if (tour.state != null) {
            view.showActions(tour.state);
        }
    }

    /**
     * Checks the purchase, then what is left to download. Also called once a purchase went
     * through.
     */
    public void refresh() {
        // Shown before either branch answers; if the purchase lookup fails, LogError only logs and
        // nothing else is shown.
        view.showPreparing();
        subscriptions.add(purchases.findTour(tourId).a(new Action1<Flag>() {
            @Override
            public void call(Flag purchase) {
                // Only an enabled flag shows the purchase; a null or disabled flag falls through
                // to the download check.
                if (purchase != null && purchase.enabled) {
                    view.showPurchase(purchase);
                } else {
                    showDownloadState();
                }
            }
        }, new LogError("Purchase of tour " + tourId + " could not be read")));
    }

    private void showDownloadState() {
        downloadSize = 0;
        subscriptions.add(downloads.fetchItem(tourId).subscribe(new Action1<Measure>() {
            @Override
            public void call(Measure size) {
                downloadSize += size.value;
            }
        }, new LogError("Download size of tour " + tourId + " could not be read"), new Action0() {
            @Override
            public void call() {
                // Runs once fetchItem completes. For example, sizes of 300 and 200 give 500 to
                // show, while nothing left to download gives 0 and the exit animation.
                if (downloadSize > 0) {
                    view.showDownloadSize(downloadSize);
                } else {
                    view.applyExitAnimation();
                }
            }
        }));
    }

    /**
     * The languages of the tours are read again once the tour is downloaded.
     */
    public void selectDownload() {
        view.requestLanguages();
    }

    /**
     * Downloads what is left of the tour, showing the bytes done, then the start.
     */
    public void download() {
        // The total is captured now, so a refresh during the download resets downloadSize but not
        // this copy.
        final long total = downloadSize;
        // A one-element array because the anonymous action can capture only final locals. For
        // example, chunks of 100 and 400 against a total of 500 show 100/500 and then 500/500.
        final long[] done = {0};
        view.showDownloadProgress(0, total);
        subscriptions.add(downloads.fetchPreview(tourId).subscribe(new Action1<Measure>() {
            @Override
            public void call(Measure size) {
                done[0] += size.value;
                view.showDownloadProgress(done[0], total);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.w(TAG, "Tour " + tourId + " could not be downloaded", error);
                view.trackDownloadError();
                // On failure the bar goes back to showing the total captured before the download
                // began.
                view.showDownloadSize(total);
            }
        }, new Action0() {
            @Override
            public void call() {
                view.applyExitAnimation();
            }
        }));
    }

    /**
     * A saved tour stays on the device.
     */
    public void saveTour(boolean save) {
        if (save) {
            savedTours.markSaved(tourId);
        } else {
            savedTours.clearSaved(tourId);
        }
    }

    public void stop() {
        // Cancels every pending lookup and download. Subscriptions added to this
        // CompositeSubscription afterwards are unsubscribed at once, so calling start after stop
        // does no asynchronous work.
        subscriptions.unsubscribe();
    }

    /**
     * Shared error action for lookups whose failure only logs, under the presenter's TAG.
     */
    private static final class LogError implements Action1<Throwable> {
        private final String message;

        LogError(String message) {
            this.message = message;
        }

        @Override
        public void call(Throwable error) {
            Log.w(TAG, message, error);
        }
    }
}
