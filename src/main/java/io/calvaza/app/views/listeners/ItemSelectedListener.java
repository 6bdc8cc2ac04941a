package io.calvaza.app.views.listeners;

import android.view.View;

public interface ItemSelectedListener<E> {

    void onItemSelected(View view, E item, int position);

    /**
     * Ignores the selection; the listener a view holds until one is set.
     */
    final class DefaultSelectionListener<E> implements ItemSelectedListener<E> {
        @Override
        public void onItemSelected(View view, E item, int position) {
        }
    }
}
