package io.calvaza.android.rulesengine.engine.command.link;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a link of the app, e.g. "calvaza://local/poi:list", into the event that hands it to the
 * rules, which decide where it leads.
 */
public final class ActionLinkParser {

    private ActionLinkParser() {
    }

    public static EventData parse(String link) {
        Map<String, String> params = new HashMap<>();
        params.put("url", EventParameters.literal(link));
        return new EventData(EventType.EVENT_SELECT_LINK, params);
    }
}
