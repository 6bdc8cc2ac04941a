package io.calvaza.app.agenda2;

import io.calvaza.android.rulesengine.engine.rules.base.BaseRuleEngine;

/**
 * Declares a final rule engine that adds nothing to BaseRuleEngine's behaviour.
 */
public final class AgendaRuleEngine extends BaseRuleEngine {
}
