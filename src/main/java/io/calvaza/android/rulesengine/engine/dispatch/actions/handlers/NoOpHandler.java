package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.actions.ActionHandler;

import java.util.Map;

/**
 * The action handler that does nothing.
 * <br>
 * Generally a better approach si to extendend that class and
 * only override the method that are interesting.
 *
 */
public class NoOpHandler implements ActionHandler {

    // ================ Public Methods ================//

    @Override
    public final void handleInvalid(String action) {

        /* DO NOTHING */
    }

    /**
     * Only handle can be overridden; handleInvalid is final, so every subclass ignores invalid
     * actions.
     */
    @Override
    public void handle(ActionType actionType, Map<String, String> parameterMap) {

        /* DO NOTHING */
    }
}
