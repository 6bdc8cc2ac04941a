/*
 * Logs each dispatched action at info level and each invalid action string at error level, under
 * the rules engine tag, and does nothing else.
 */
package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import android.util.Log;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.actions.ActionHandler;

import java.util.Map;

/**
 * The action handler that only logs the actions.
 *
 */
public final class LoggingActionHandler implements ActionHandler {

    // ================ Constant ================//
	
	private static final String TAG = RulesEngine.TAG;

    // ================ Public Methods ================//

    @Override
    public final void handleInvalid(String action) {

        Log.e(TAG, "Invalid action: " + action);
    }

    @Override
    public final void handle(ActionType actionType, Map<String, String> parameterMap) {

        Log.i(TAG, "Action called: " + actionType.name());
        // The map is added by string concatenation, so a null map logs as "null" without failing.
        // actionType must be non-null, since name() is called on it.
        Log.i(TAG, "      content: " + parameterMap);
    }
}
