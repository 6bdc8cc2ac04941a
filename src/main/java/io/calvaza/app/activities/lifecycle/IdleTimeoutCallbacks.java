package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.os.Handler;

import io.calvaza.app.startup.lifecycle.ForegroundObserver;

/**
 * Reports foreground on the first start after a background report. Reports background when
 * delayMillis pass after a stop with no start in between.
 */
public final class IdleTimeoutCallbacks extends LifecycleAdapter implements Runnable {

    private boolean delayArmed;
    private int started;
    private final long delayMillis;
    private final Handler handler;
    private final ForegroundObserver idleTimeoutCallbacks;

    public IdleTimeoutCallbacks(long delayMillis, Handler handler, ForegroundObserver idleTimeoutCallbacks) {
        this.delayMillis = delayMillis;
        this.handler = handler;
        this.idleTimeoutCallbacks = idleTimeoutCallbacks;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        started++;
        // delayArmed stays true until run(), so onForeground fires once per foreground period.
        if (!delayArmed) {
            idleTimeoutCallbacks.onForeground();
        }
        delayArmed = true;
        // A start cancels any pending background report.
        handler.removeCallbacks(this);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // A screen is stopped after the next one has started: the app is left only once none is.
        if (--started == 0) {
            handler.postDelayed(this, delayMillis);
        }
    }

    // Runs when no activity was started within the delay after a stop.
    @Override
    public final void run() {
        delayArmed = false;
        idleTimeoutCallbacks.onBackground();
    }
}
