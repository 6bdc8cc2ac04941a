/*
 * Fans a single scroll-change callback out to several listeners.
 */
package io.calvaza.app.views.listeners;

import android.view.ViewTreeObserver;

public final class ScrollListeners {

    /**
     * One listener that calls each of the given ones in turn.
     */
    public static ViewTreeObserver.OnScrollChangedListener combine(final ViewTreeObserver.OnScrollChangedListener... listeners) {
        return new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Listeners run in the order they were given. An empty array gives a listener that
                // does nothing.
                for (ViewTreeObserver.OnScrollChangedListener listener : listeners) {
                    listener.onScrollChanged();
                }
            }
        };
    }
}
