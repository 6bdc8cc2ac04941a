package io.calvaza.app.views.listeners;

public interface ItemFocusListener<E> {

    void onItemFocused(E item);

    /**
     * Ignores the focus; the listener a view holds until one is set.
     */
    final class DefaultFocusListener<E> implements ItemFocusListener<E> {
        @Override
        public void onItemFocused(E item) {
        }
    }
}
