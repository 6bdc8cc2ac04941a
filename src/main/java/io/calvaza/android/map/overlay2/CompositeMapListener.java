/*
 * Passes each of the four map callbacks to every held listener in turn, always in list order and
 * with the same arguments. The list is kept as given, not copied, so listeners the caller adds or
 * removes later take part in later events. A listener that throws stops the loop, and the ones
 * after it miss that event.
 */
package io.calvaza.android.map.overlay2;

import io.calvaza.android.map.MapListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.marker.Marker;

import java.util.List;

/**
 * Hands every map event to each listener, in list order.
 */
public final class CompositeMapListener implements MapListener {

    private final List<MapListener> listeners;

    public CompositeMapListener(List<MapListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onAttach(MapWrapperView view) {
        for (MapListener listener : listeners) {
            listener.onAttach(view);
        }
    }

    @Override
    public void onTouch(MapWrapperView view) {
        for (MapListener listener : listeners) {
            listener.onTouch(view);
        }
    }

    @Override
    public void onLongPress(MapWrapperView view) {
        for (MapListener listener : listeners) {
            listener.onLongPress(view);
        }
    }

    @Override
    public void onMarkerSelected(MapWrapperView view, Marker marker) {
        for (MapListener listener : listeners) {
            listener.onMarkerSelected(view, marker);
        }
    }
}
