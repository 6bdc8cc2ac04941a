/*
 * Immutable pairing of a MapSource with an Event position; both references are stored as passed.
 */
package io.calvaza.app.model.map;

import io.calvaza.app.event.Event;

public final class MapLayer {

    public final Event position;
    public final MapSource source;

    public MapLayer(MapSource source, Event position) {
        this.position = position;
        this.source = source;
    }
}
