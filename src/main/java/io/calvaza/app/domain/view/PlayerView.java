package io.calvaza.app.domain.view;

import io.calvaza.app.data.model.Poi;

import java.util.List;

/**
 * POI list screen: the point-of-interest list, the header text, and the bottom bar once there is a
 * map to switch to.
 */
public interface PlayerView {
    void showPois(List<Poi> pois);

    void setHeaderText(String title, String subtitle);

    void applyExitAnimation();
}
