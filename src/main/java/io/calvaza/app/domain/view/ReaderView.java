package io.calvaza.app.domain.view;

import io.calvaza.app.model.map.MapSet;

import java.util.List;

/**
 * Reader screen for map sets, text and pages, with separate back and forward toggles.
 */
public interface ReaderView {
    void showMapSet(MapSet mapSet);

    void showMapSets(List<MapSet> mapSets);

    void showText(String text);

    void showPage(String path, String title);

    void setForwardEnabled(boolean enabled);

    void setBackEnabled(boolean enabled);

    void showEmpty();

    void hideLoading();

    void showLoading();
}
