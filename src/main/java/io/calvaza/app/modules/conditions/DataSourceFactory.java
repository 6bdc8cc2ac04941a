/*
 * Creates a new RulesEngineCondition on each call, pairing the shared JS rules state from
 * RulesHolder with the given source type.
 */
package io.calvaza.app.modules.conditions;

import io.calvaza.app.conditions.RulesEngineCondition;
import io.calvaza.app.state.Selectable;
import io.calvaza.app.modules.rules.RulesHolder;

public final class DataSourceFactory {

	public static Selectable createSource( String sourceType ) {
		return new RulesEngineCondition(RulesHolder.getJsRules(), sourceType );
	}

}
