package io.calvaza.app.domain.view;

/**
 * Receives one piece of text to display.
 */
public interface TextCallback {
    void showText(String text);
}
