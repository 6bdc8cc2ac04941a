/*
 * Callbacks for the app moving to the foreground and to the background.
 */
package io.calvaza.app.startup.lifecycle;

public interface ForegroundObserver {
    void onForeground();

    void onBackground();
}
