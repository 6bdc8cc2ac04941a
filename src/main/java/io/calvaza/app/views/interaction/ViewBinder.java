/*
 * Each ViewBinder holds one EventData and dispatches it on every click. setVisible maps false to
 * GONE, so a hidden view takes no space.
 */
package io.calvaza.app.views.interaction;

import android.view.View;

import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.app.modules.rules.RulesHolder;

public class ViewBinder implements View.OnClickListener {

    private final EventData event;

    public ViewBinder(EventData event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // The rules are looked up when the click happens, not when the view is bound.
        RulesHolder.getRules().dispatch(event);
    }

    /**
     * Each click on the view hands the event to the rules.
     */
    public static void bind(View view, final EventData event) {
        view.setOnClickListener(new ViewBinder(event));
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
