/*
 * Callback for receiving message strings and a completion notice.
 */
package io.calvaza.app.domain.listener;

public interface Listener {
    void onMessage(String message);

    void onComplete();
}
