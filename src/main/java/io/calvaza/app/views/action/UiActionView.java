package io.calvaza.app.views.action;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.app.views.interaction.ViewBinder;

/**
 * The main action that the rules give a tour or POI: the button shows its type and a tap hands the
 * action of its owner back to the rules.
 */
public class UiActionView extends TextView {

    public UiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(String ownerId, final String actionType) {
        setText(actionType);
        ViewBinder.bind(this, new EventData(EventType.EVENT_TOUR_MAIN_ACTION, EventParameters.forIdentifier(ownerId)));
    }
}
