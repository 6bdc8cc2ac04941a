package io.calvaza.app.domain.view.common;

import io.calvaza.app.domain.model.Landmark;

import java.util.List;

/**
 * Shows landmarks as a list and toggles loading.
 */
public interface LibraryView {
    void showLandmarks(List<Landmark> list);

    void hideLoading();

    void showLoading();
}
