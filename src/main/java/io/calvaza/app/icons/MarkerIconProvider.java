/*
 * Builds the normal and selected marker icons of a POI from its id, through one shared
 * MarkerUriTransformer. The normal icon's source is the transform of the id, and the selected
 * icon's source is its reverse.
 */
package io.calvaza.app.icons;

import io.calvaza.android.map.marker.MarkerIcon;
import io.calvaza.app.share.MarkerUriTransformer;
import io.calvaza.app.transform.ReversibleTransformer;

/**
 * The marker icons of a POI: calvaza marker URIs that MarkerRequestHandler serves.
 */
public final class MarkerIconProvider {

    private final ReversibleTransformer markerUris = new MarkerUriTransformer();

    public MarkerIcon getIcon(String poiId) {
        MarkerIcon.MarkerIconBuilder builder = new MarkerIcon.MarkerIconBuilder();
        builder.source = markerUris.transform(poiId);
        return builder.build();
    }

    public MarkerIcon getSelectedIcon(String poiId) {
        MarkerIcon.MarkerIconBuilder builder = new MarkerIcon.MarkerIconBuilder();
        builder.source = markerUris.reverse(poiId);
        return builder.build();
    }
}
