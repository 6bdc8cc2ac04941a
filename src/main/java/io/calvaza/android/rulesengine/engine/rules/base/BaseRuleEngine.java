package io.calvaza.android.rulesengine.engine.rules.base;

import io.calvaza.android.rulesengine.engine.routing.handlers.NoOpActionHandler;

/**
 * Base of the app's own routers: writes nothing until a subclass does.
 */
public class BaseRuleEngine extends NoOpActionHandler {
}
