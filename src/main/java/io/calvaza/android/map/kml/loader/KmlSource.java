/*
 * Contract for turning a map view and a source string into an e.b_2 of g.
 */
package io.calvaza.android.map.kml.loader;

import org.d.h.a.g;
import org.d.h.b_2;

public interface KmlSource {

    e.b_2<g> load(b_2 mapView, String source);

}
