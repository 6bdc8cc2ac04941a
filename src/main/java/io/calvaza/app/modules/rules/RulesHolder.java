/*
 * Holds the process-wide rules objects, built once at class initialization in declaration order.
 * The script engine comes first, then the POI query state and the tour config bridge, which both
 * wrap the engine's script runner.
 */
package io.calvaza.app.modules.rules;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.RulesState;

public final class RulesHolder {

	public static final RulesEngine2 RULES = RulesEngineBuilder.buildRulesEngine();
	public static RulesEngine2 getRules() { return RULES; }

	private static final RulesState jsRules = RulesEngineBuilder.createJsRules();
	private static final RulesEngine jsBridge = RulesEngineBuilder.createJsBridge();

	public static RulesState getJsRules() { return jsRules; }
	public static RulesEngine getJsBridge() { return jsBridge; }

}
