package io.calvaza.app.domain.view;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.base.Group;

import java.util.List;

/**
 * POI detail screen: titles, description, media, audio, related POIs, the bottom navigation, the
 * POI's action, its event time, the go-to link and the accessible reader.
 */
public interface MainView {
    /**
     * Locate, next and previous are three independent flags.
     */
    void setBottomNavigation(boolean locate, boolean next, boolean previous);

    void setHeaderTitles(String title, String subtitle);

    void setDescription(String text);

    void showRelatedPois(List<Group> groups);

    void showActionView(String text);

    void openUrl(String url);

    void setMedia(List<MediaItem> media);

    void setEventTime(String time);

    void showAudio(TourKey item);

    void showAccessibilityButton();

    void showGoTo();

    void applyExitAnimation();
}
