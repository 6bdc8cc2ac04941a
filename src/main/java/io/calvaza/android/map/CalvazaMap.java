/*
 * Declares what the map screen asks of a map: attaching into a container, loading markers and KML
 * paths, a listener, focus on marker ids, centring, zooming and fitting to the markers.
 */
package io.calvaza.android.map;

import android.view.ViewGroup;

import io.calvaza.android.map.marker.Marker;

import java.util.List;

/**
 * A map shown inside a MapWrapperView. EMPTY stands in until a map has loaded, and ignores every
 * call.
 */
public interface CalvazaMap {

    /**
     * hasFocusedItems returns false and each void method returns at once. Callers can therefore
     * hold EMPTY instead of null and call any method on it without checks.
     */
    CalvazaMap EMPTY = new CalvazaMap() {
        @Override
        public void attachTo(MapWrapperView wrapperView, ViewGroup container) {}
        @Override
        public void setMarkers(List<Marker> markers) {}
        @Override
        public void setKml(List<String> paths) {}
        @Override
        public void setListener(MapListener listener) {}
        @Override
        public void setFocusOn(List<String> ids) {}
        @Override
        public void clearFocus() {}
        @Override
        public boolean hasFocusedItems() {
            return false;
        }
        @Override
        public void centerOnLocation() {}
        @Override
        public void centerOnItem(String id) {}
        @Override
        public void zoomIn() {}
        @Override
        public void zoomOut() {}
        @Override
        public void fitToMarkers() {}
    };

    void attachTo(MapWrapperView wrapperView, ViewGroup container);

    void setMarkers(List<Marker> markers);

    void setKml(List<String> paths);

    void setListener(MapListener listener);

    void setFocusOn(List<String> ids);

    void clearFocus();

    /**
     * True while some marker is focused.
     */
    boolean hasFocusedItems();

    void centerOnLocation();

    void centerOnItem(String id);

    void zoomIn();

    void zoomOut();

    void fitToMarkers();
}
