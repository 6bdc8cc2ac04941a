package io.calvaza.app.domain.view.common;

/**
 * Search box hooks: a suggestion, the query text and loading state.
 */
public interface SearchView {
    void showSuggestion(String suggestion);

    void setQuery(String query);

    void hideLoading();

    void showLoading();
}
