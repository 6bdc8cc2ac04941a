package io.calvaza.app.domain.view;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.base.Group;

import java.util.List;

/**
 * Main screen: navigation buttons, titles, groups, pages, media, notes, tours and loading state.
 */
public interface MainView {
    /**
     * Back, forward and home are three independent flags.
     */
    void setNavigation(boolean backEnabled, boolean forwardEnabled, boolean homeEnabled);

    void showSubtitle(String subtitle);

    void showTitle(String title);

    void showGroups(List<Group> groups);

    void showPage(String path, String title);

    void showUrl(String url);

    void showMedia(List<MediaItem> media);

    void showNote(String note);

    void showTour(TourKey item);

    void showEmpty();

    void hideLoading();

    void showLoading();
}
