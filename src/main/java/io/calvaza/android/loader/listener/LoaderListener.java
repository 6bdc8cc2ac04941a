package io.calvaza.android.loader.listener;

public interface LoaderListener {

    /**
     * A shared do-nothing instance for callers that need a non-null LoaderListener.
     */
    LoaderListener NOOP = new LoaderListener() {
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
