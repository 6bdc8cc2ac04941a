package io.calvaza.android.map.marker;

import java.util.ArrayList;
import java.util.List;

/**
 * What a loaded map shows: its markers and the URLs of its KML layers.
 */
public final class MapContent {

    public final List<Marker> markers;
    public final List<String> kml;

    public MapContent(Builder builder) {
        markers = builder.markers;
        kml = builder.kml;
    }

    public static final class Builder {
        public List<Marker> markers = new ArrayList<>();
        public List<String> kml = new ArrayList<>();
    }
}
