package io.calvaza.app.domain.view;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.flags.Flag;

import java.util.List;

/**
 * Detail screen for one entry: text, media, tour, favorite, flag, playback timing, retry and
 * loading states.
 */
public interface DetailView {
    void showTitle(String title);

    void showDetails(String summary, String date);

    void showNote(String note);

    void showMedia(List<MediaItem> media);

    void showTour(TourKey tourKey);

    void setFavorite(boolean favorite);

    /**
     * Both progress values are in milliseconds.
     */
    void showProgress(long currentMillis, long totalMillis);

    void showPosition(long positionMillis);

    void showFlag(Flag flag);

    void showRetry();

    void showEmpty();

    void hideLoading();

    void showLoading();
}
