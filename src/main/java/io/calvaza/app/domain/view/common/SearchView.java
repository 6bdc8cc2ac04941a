package io.calvaza.app.domain.view.common;

/**
 * Keypad search hooks: the typed input, the search to submit and its error view.
 */
public interface SearchView {
    void showInput(String input);

    void submitSearch(String search);

    void applyExitAnimation();

    void hideError();
}
