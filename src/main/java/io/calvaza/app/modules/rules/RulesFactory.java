/*
 * Builds the action routers and screen intent converters that RulesEngineBuilder's screen and
 * notification handlers use. createRulesEngine groups eight routing handlers in one
 * CompositeActionHandler. createIntentRules combines a screen converter, which gets its own fresh
 * router, with agenda and login resolvers. Both methods read the shared preferences from
 * RulesEngineBuilder, so the first call here forces that class, and its script runner, to
 * initialize.
 */
package io.calvaza.app.modules.rules;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.mapper.FirstNonNullMapper;
import io.calvaza.android.rulesengine.engine.convert.MediaBundleConverter;
import io.calvaza.android.rulesengine.engine.convert.ScreenIntentConverter;
import io.calvaza.android.rulesengine.engine.convert.MediaListConverter;
import io.calvaza.android.rulesengine.engine.routing.ActionRouter;
import io.calvaza.android.rulesengine.engine.routing.handlers.CompositeActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.ContextActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.LocationActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.NoOpActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.PassThroughActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.ScreenActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.ScriptActionHandler;
import io.calvaza.android.rulesengine.engine.routing.handlers.TourActionHandler;
import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.android.rulesengine.support.intent.ValueFormatter;
import io.calvaza.app.agenda2.AgendaIntentResolver;
import io.calvaza.app.routing.LoginIntentResolver;
import io.calvaza.app.agenda2.AgendaRuleEngine;
import io.calvaza.app.modules.ScreenExtrasWriter;

public final class RulesFactory {

	/**
	 * Every call returns a new composite with new handlers, and the array order is the order in
	 * which they are handed to CompositeActionHandler.
	 */
	static ActionRouter createRulesEngine() {
		ActionRouter router = new CompositeActionHandler( new ActionRouter[] {
				new NoOpActionHandler(),
				new ContextActionHandler( new MediaBundleConverter( new MediaListConverter(), new ValueFormatter() ) ),
				new PassThroughActionHandler(),
				new ScriptActionHandler(),
				new ScreenActionHandler( new ScreenExtrasWriter() ),
				new TourActionHandler(),
				new LocationActionHandler( RulesEngineBuilder.getPreferences() ),
				new AgendaRuleEngine()
			} );
		return router;
	}

	/**
	 * Each call builds a new ScreenIntentConverter with its own router from createRulesEngine.
	 * LoadScreenHandler therefore holds two separate routers: the one inside this converter and
	 * the one it receives directly.
	 */
	public static Converter<String, Intent> createIntentRules() {
		return new FirstNonNullMapper<String, Intent>( new Converter[] {
			new ScreenIntentConverter( new ActivityClassRegistry(),
					RulesEngineBuilder.getPreferences(),
					createRulesEngine() ),
			new AgendaIntentResolver(),
			new LoginIntentResolver()
		} );
	}


}
