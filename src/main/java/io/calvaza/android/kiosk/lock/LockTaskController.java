/*
 * Tracks in one flag whether lock task was started, so lock and unlock call startLockTask or
 * stopLockTask only when the state actually changes; reset clears the flag without touching any
 * activity.
 */
package io.calvaza.android.kiosk.lock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

/**
 * A controller that handles the lock task mode state and transitions.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LockTaskController implements LockTaskHandler {

    private boolean locked;

    @Override
    public final void lock(Activity activity) {
        if (!locked) {
            activity.startLockTask();
            locked = true;
        }
    }

    @Override
    public final void unlock(Activity activity) {
        if (locked) {
            activity.stopLockTask();
            locked = false;
        }
    }

    @Override
    public final void reset() {
        locked = false;
    }

}
