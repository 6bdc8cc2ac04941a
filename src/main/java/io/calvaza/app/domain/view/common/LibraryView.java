package io.calvaza.app.domain.view.common;

import io.calvaza.app.domain.model.Landmark;

import java.util.List;

/**
 * Shows landmarks as search results and toggles the no-result view.
 */
public interface LibraryView {
    void showResults(List<Landmark> list);

    void applyExitAnimation();

    void hideNoResults();
}
