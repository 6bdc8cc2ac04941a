/*
 * Map listener that calls hideControls on the attached view after a fixed delay. A touch on the
 * map before the delay ends cancels the call.
 */
package io.calvaza.android.map.overlay2;

import android.os.Handler;

import io.calvaza.android.map.MapWrapperView;

public class DelayedDetach extends NoOpMapListener implements Runnable {

    private final long delayMillis;
    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs this
     * listener.
     */
    private final Handler handler = new Handler();
    private MapWrapperView view;

    protected DelayedDetach(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onAttach(MapWrapperView view) {
        this.view = view;
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public final void onTouch(MapWrapperView view) {
        cancel();
    }

    public final void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        view.hideControls();
        // Cleared so the listener keeps no reference to the view after hiding its controls.
        view = null;
    }
}
