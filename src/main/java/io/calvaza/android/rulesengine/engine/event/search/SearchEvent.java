package io.calvaza.android.rulesengine.engine.event.search;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

import java.util.Map;

/**
 * A search result chosen on a search screen: its id and the kind of search.
 */
public final class SearchEvent {

    private SearchEvent() {
    }

    public static EventData create(String id, SearchType type) {
        Map<String, String> params = EventParameters.forIdentifier(id);
        params.put("type", EventParameters.literal(type.getName()));
        return new EventData(EventType.EVENT_SELECT_SEARCH_RESULT, params);
    }
}
