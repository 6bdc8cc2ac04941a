/*
 * Builds the events a POI list or map sends to the rules. Each event carries the POI id under
 * "pid" as a JSON literal and differs only in its event type.
 */
package io.calvaza.android.rulesengine.engine.action.factory;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

/**
 * The events of a POI chosen in a list, or to be shown on the map.
 */
public final class PoiActions {

    private PoiActions() {
    }

    /**
     * Asks the rules to show the POI on the map. Gson turns an id such as p1 into "p1" in quotes,
     * and a null id into null.
     */
    public static EventData locate(String poiId) {
        return new EventData(EventType.EVENT_POI_MAP, EventParameters.forIdentifier(poiId));
    }

    /**
     * Same parameters as locate, but the event type tells the rules the POI was chosen in a list.
     */
    public static EventData openGroup(String poiId) {
        return new EventData(EventType.EVENT_LIST_SELECT_POI, EventParameters.forIdentifier(poiId));
    }

    /**
     * Same parameters again, for a POI chosen in a bookmark list.
     */
    public static EventData openBookmarkGroup(String poiId) {
        return new EventData(EventType.EVENT_LIST_SELECT_BOOKMARK, EventParameters.forIdentifier(poiId));
    }
}
