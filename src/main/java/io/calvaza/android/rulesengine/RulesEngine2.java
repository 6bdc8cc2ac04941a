package io.calvaza.android.rulesengine;

import io.calvaza.android.rulesengine.engine.event.EventData;

/**
 * Runs the js rules: loads the scripts, then hands them the events of the app.
 */
public interface RulesEngine2 {

    /**
     * Loads the rules scripts, then the given ones.
     */
    void initialize(String[] scripts);

    /**
     * Events dispatched before the start wait until then.
     */
    void start();

    void dispatch(EventData event);
}
