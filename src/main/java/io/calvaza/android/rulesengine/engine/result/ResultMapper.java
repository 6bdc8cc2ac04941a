package io.calvaza.android.rulesengine.engine.result;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

/**
 * Tells whether a notification belongs to the current tour: the events of a tour do.
 */
public final class ResultMapper implements ActivityMatcher<NotificationContext> {

    @Override
    public boolean matches(NotificationContext context) {
        return "event".equals(context.getJsKey());
    }
}
