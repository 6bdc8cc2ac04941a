package io.calvaza.android.rulesengine.engine.dispatch.actions;

import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

/**
 * Executes the actions called by the js rules.
 */
public interface ActionHandler {

    void handle(ActionType type, Map<String, String> params);

    /**
     * Receives an action the parser could not read, as the script sent it.
     */
    void handleInvalid(String action);
}
