package io.calvaza.android.callback;

public interface Callback {

    /**
     * A shared do-nothing instance for callers that need a non-null Callback.
     */
    Callback NOOP = new Callback() {
        @Override
        public void invoke() {
            // do nothing
        }
    };

    /**
     * Invoke the callback when some event happens
     */
    void invoke();
}
