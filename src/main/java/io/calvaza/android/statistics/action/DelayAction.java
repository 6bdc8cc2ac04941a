/*
 * Blocks the calling thread for a fixed number of milliseconds on each perform call, ending early
 * if the thread is interrupted.
 */
package io.calvaza.android.statistics.action;

public final class DelayAction implements Action {

    private final long delayMs;

    public DelayAction(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public void perform() {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException ex) {
            // an interruption just ends the delay early
        }
    }
}
