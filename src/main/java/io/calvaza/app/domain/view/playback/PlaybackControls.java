/*
 * View hooks for the play, pause and stop states and mute.
 */
package io.calvaza.app.domain.view.playback;

public interface PlaybackControls {
    void showPlay();

    void showPause();

    void showStop();

    void setMuted(boolean enabled);
}
