package io.calvaza.android.kiosk.lock;

import android.app.Activity;

/**
 * Handles how the lock task mode is entered and left. {@link #NO_OP} does nothing.
 */
public interface LockTaskHandler {

    LockTaskHandler NO_OP = new LockTaskHandler() {

        @Override
        public final void reset() {

        }

        @Override
        public final void lock(Activity activity) {

        }

        @Override
        public final void unlock(Activity activity) {

        }

    };

    /**
     * Resets the recorded lock state.
     */
    void reset();

    /**
     * @param activity the activity to lock on
     */
    void lock(Activity activity);

    /**
     * @param activity the activity to unlock from
     */
    void unlock(Activity activity);

}
