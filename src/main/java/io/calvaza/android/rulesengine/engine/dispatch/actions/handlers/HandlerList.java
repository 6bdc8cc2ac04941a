/*
 * Fans each action out to a list of ActionHandlers. Each call goes to every handler in list order.
 */
package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.actions.ActionHandler;

import java.util.List;
import java.util.Map;

/**
 * Hands every action to each handler, in the list's order.
 */
public final class HandlerList implements ActionHandler {

    private final List<ActionHandler> handlers;

    public HandlerList(List<ActionHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void handle(ActionType type, Map<String, String> params) {
        // Every handler gets the same params map, so a change one handler makes to it is seen by
        // the handlers after it. An exception stops the handlers that follow.
        for (ActionHandler handler : handlers) {
            handler.handle(type, params);
        }
    }

    @Override
    public void handleInvalid(String action) {
        // An action the parser could not read also reaches every handler, in list order.
        for (ActionHandler handler : handlers) {
            handler.handleInvalid(action);
        }
    }
}
