package io.calvaza.android.rulesengine.engine.action.factory;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event of a media chosen in a list: the whole list, as "medias", and the chosen "index".
 */
public final class MediaActions {

    private MediaActions() {
    }

    public static EventData openMedia(List<Media> medias, int index) {
        Map<String, String> params = new HashMap<>();
        params.put("medias", EventParameters.literal(medias));
        params.put("index", String.valueOf(index));
        return new EventData(EventType.EVENT_SELECT_MEDIA, params);
    }
}
