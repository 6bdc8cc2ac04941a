/*
 * MapListener whose callbacks all do nothing. Subclasses override only the events they need, and
 * BaseMapView uses it as its listener until setListener is called.
 */
package io.calvaza.android.map.overlay2;

import io.calvaza.android.map.MapListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.marker.Marker;

public class NoOpMapListener implements MapListener {
    @Override
    public void onAttach(MapWrapperView view) {

    }
    @Override
    public void onTouch(MapWrapperView view) {}
    @Override
    public void onLongPress(MapWrapperView view) {}
    @Override
    public void onMarkerSelected(MapWrapperView view, Marker marker) {}
}
