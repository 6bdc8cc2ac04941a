package io.calvaza.app.views.listeners.text.description;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

import java.util.Map;

/**
 * A link tapped in a description goes to the rules as a selected link, with the tour it was read
 * in as "pid".
 */
public final class TourDescriptionListener implements CollapsibleTextView.Listener {

    private final String tourId;

    public TourDescriptionListener(String tourId) {
        this.tourId = tourId;
    }

    @Override
    public void onLinkClicked(String url) {
        Map<String, String> params = EventParameters.forIdentifier(tourId);
        params.put("url", EventParameters.literal(url));
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_SELECT_LINK, params));
    }
}
