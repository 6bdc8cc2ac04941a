package io.calvaza.android.map;

import io.calvaza.android.map.marker.Marker;

/**
 * Hears what happens on a map: attach to its wrapper, touches, long presses and marker taps.
 */
public interface MapListener {

    void onAttach(MapWrapperView view);

    void onTouch(MapWrapperView view);

    void onLongPress(MapWrapperView view);

    /**
     * The marker is null when the tapped item is not one of the map's markers.
     */
    void onMarkerSelected(MapWrapperView view, Marker marker);
}
