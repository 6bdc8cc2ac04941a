package io.calvaza.android.media.player.cache;

/**
 * Keeps the last playback position of each track, so a player showing the track again resumes it
 * there.
 */
public interface MediaResumeHandler {

    void savePosition(String id, long position);

    /**
     * The saved position of the track, or 0 when none is saved.
     */
    long getPosition(String id);

    void clear();
}
