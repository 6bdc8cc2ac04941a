package io.calvaza.app.domain.view;

/**
 * Shows a page given by its URL.
 */
public interface TextCallback {
    void showUrl(String url);
}
