/*
 * Clears the cached media resume state whenever a non-media activity is resumed, so the cache
 * survives only while media screens follow one another.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;

import io.calvaza.android.media.player.cache.MediaResumeHandler;
import io.calvaza.app.activities.MediaActivity;

public final class MediaResumeListener extends LifecycleAdapter {

    private MediaResumeHandler resumeHandler;

    public MediaResumeListener(MediaResumeHandler resumeHandler) {
        this.resumeHandler = resumeHandler;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (! (activity instanceof MediaActivity)) {
            resumeHandler.clear();
        }
    }
}
