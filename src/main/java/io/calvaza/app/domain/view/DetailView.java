package io.calvaza.app.domain.view;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.flags.Flag;

import java.util.List;

/**
 * Detail screen of a tour: texts, media and audio, the offline switch, and the bottom bar's states
 * (preparing, download size, download progress, purchase, start).
 */
public interface DetailView {
    void showTitles(String title, String subtitle);

    void showDescription(String description);

    void showActions(String actionsId);

    void showMedia(List<MediaItem> media);

    void showAudio(TourKey tourKey);

    void setSaveChecked(boolean saved);

    /**
     * Both values are in bytes.
     */
    void showDownloadProgress(long downloaded, long total);

    void showDownloadSize(long bytes);

    void showPurchase(Flag flag);

    void trackDownloadError();

    void applyExitAnimation();

    void requestLanguages();

    void showPreparing();
}
