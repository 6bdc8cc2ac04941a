package io.calvaza.app.domain.view;

import io.calvaza.app.model.map.MapSet;

import java.util.List;

/**
 * The map screen: its map sets, header title, the POI in focus with its card pager, the bottom
 * bar and the schedule shown on the cards.
 */
public interface ReaderView {
    void showMap(MapSet mapSet);

    void setMaps(List<MapSet> mapSets);

    void focusPoi(String poiId);

    void setHeaderTitle(String title, String subject);

    void setBottomBarVisible(boolean visible);

    void setFullscreen(boolean fullscreen);

    void stopMapAnimation();

    void restorePagerPosition();

    void applyExitAnimation();
}
