/*
 * Tracks whether the app is in the foreground: the enter methods set it, and isInForeground reads
 * it.
 */
package io.calvaza.app.startup.session;

public interface ForegroundState {
    void enterForeground();

    void enterBackground();

    boolean isInForeground();
}
