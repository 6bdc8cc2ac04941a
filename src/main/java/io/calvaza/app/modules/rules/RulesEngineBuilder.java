/*
 * Assembles the script-driven rules engine. One JsScriptRunner and one PreferencesStore are
 * created when the class initializes and are shared by the engine, several action handlers, the
 * query and tour-config wrappers, and RulesFactory through getPreferences. buildRulesEngine puts
 * the logging, POI, tourset, browser, GPS, beacon, screen, tour, vibration, sound and notification
 * handlers into an ActionParser. It hands that parser, a script loader, an event serializer and
 * six script names to ScriptRulesEngine. Every other factory method here returns new objects on
 * each call, except getPreferences.
 */
package io.calvaza.app.modules.rules;

import android.annotation.SuppressLint;
import android.support.v4.content.LocalBroadcastManager;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.RulesPreferences;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.rulesengine.ScriptRulesEngine;
import io.calvaza.android.rulesengine.engine.RuntimeState;
import io.calvaza.android.rulesengine.engine.convert.NotificationParamsConverter;
import io.calvaza.android.rulesengine.engine.convert.JsNotificationConverter;
import io.calvaza.android.rulesengine.engine.convert.DefaultIntentConverter;
import io.calvaza.android.rulesengine.engine.convert.IntentFactory;
import io.calvaza.android.rulesengine.engine.convert.ParamsMapConverter;
import io.calvaza.android.rulesengine.engine.convert.PoiJsonConverter;
import io.calvaza.android.rulesengine.engine.convert.TourJsonConverter;
import io.calvaza.android.rulesengine.engine.dispatch.ComponentHost;
import io.calvaza.android.rulesengine.engine.dispatch.actions.ActionHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.ActionParser;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.BeaconDetectionHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.HandlerList;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LaunchBrowserHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LaunchNotificationHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LoadBeaconsHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LoadScreenHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LoadTourHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LoadToursetHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.LoggingActionHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.PlaySoundHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.PoisInitHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.StartGpsHandler;
import io.calvaza.android.rulesengine.engine.dispatch.actions.handlers.VibrateHandler;
import io.calvaza.android.rulesengine.engine.event.EventSerializer;
import io.calvaza.android.rulesengine.engine.jscore.JsPoiQueries;
import io.calvaza.android.rulesengine.engine.jscore.JsScriptRunner;
import io.calvaza.android.rulesengine.engine.jscore.JsTourConfig;
import io.calvaza.android.rulesengine.engine.model.Tour;
import io.calvaza.android.rulesengine.engine.notification.NotificationRepository;
import io.calvaza.android.rulesengine.engine.result.ResultMapper;
import io.calvaza.android.provider.CurrentTimeProvider;
import io.calvaza.android.rulesengine.support.ScriptLoader;
import io.calvaza.android.rulesengine.broadcast.BroadcastRegistry;
import io.calvaza.android.rulesengine.database.JsNotificationDao;
import io.calvaza.android.rulesengine.support.database.PreferencesStore;
import io.calvaza.android.rulesengine.support.intent.ArgMapper;
import io.calvaza.android.rulesengine.support.mapping.ContentValuesMapper;
import io.calvaza.android.rulesengine.support.mapping.CursorMapper;
import io.calvaza.android.rulesengine.support.mapping.JsValueConverter;
import io.calvaza.android.rulesengine.media.MediaPlayerSupplier;
import io.calvaza.android.rulesengine.support.vibration.VibratorWrapper;
import io.calvaza.android.function.Converter;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.mapping.BeaconMapper;
import io.calvaza.app.mapping.JsonSerializer;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.modules.AppModules;
import io.calvaza.app.modules.LoaderFactory;
import io.calvaza.app.factory.ExecutorProvider;
import io.calvaza.app.factory.repository.LocaleModuleFactory;

import java.util.Arrays;

public final class RulesEngineBuilder {

	/**
	 * Created once, the first time the class is used, from the single context that
	 * AppModules.createJsContext returns. Every JS-facing object built in this class wraps this
	 * same runner, so they all work on one script context and never on separate copies.
	 */
	private static final JsScriptRunner jsEngine = new JsScriptRunner(
			AppModules.createJsContext(),
			new JsValueConverter() );
	/**
	 * The editor returned by edit() is stored inside the PreferencesStore rather than committed
	 * here, which is what the lint suppression covers. The store and its editor both come from the
	 * same application preferences.
	 */
	@SuppressLint("CommitPrefEdits")
	private static final PreferencesStore preferences =
			new PreferencesStore( AppContext.getPreferences(), AppContext.getPreferences().edit() );

	/**
	 * Each call builds a new engine and new handlers, and reuses only jsEngine and preferences.
	 * Calling it twice therefore yields two engines driving the same script runner. RulesHolder
	 * builds one and keeps it.
	 */
	static ScriptRulesEngine buildRulesEngine() {
		// The script file names are passed in the listed order. RulesFactory.createRulesEngine is
		// called separately for LoadScreenHandler and for LaunchNotificationHandler, so each
		// handler holds its own router. createFileStore and createStorage are likewise called once
		// per handler.
		return new ScriptRulesEngine( jsEngine, new RuntimeState(),
				new ActionParser(new HandlerList( Arrays.asList( new ActionHandler[] {
					new LoggingActionHandler(),
					new PoisInitHandler( jsEngine, LoaderFactory.createPoiListLoader(), new PoiJsonConverter(), preferences ),
					new LoadToursetHandler(
							jsEngine,
							// builds the tours of the current locale when subscribed
							e.b_2.a( new Func0() {
								// The locale is looked up inside call and not when the engine is
								// built, so each invocation uses the language that is current at
								// that moment.
								@Override
								public Object call() {
									String locale = LocaleModuleFactory.createLocaleModule().getLanguage();
									// Starts from the tour id list for that language. The
									// functions below turn each id into its graph node, and each
									// node into a Tour.
									return TourDataComponents.graphSource.getTourIds( locale )
											.b( new ListFlattener() )
											.a( new Func1() {
												// The cast is unchecked: each id is expected to be a
												// String, and any other type throws a
												// ClassCastException here.
												@Override public Object call( Object id ) {
													return TourDataComponents.graphSource.getNode( (String) id ).toObservable();
												}
											} )
											.d( new Func1() {
												@Override
												public Object call( Object item ) {
													// Only the resource's id and tags are carried into
													// the Tour, as its pid and tags; all other Resource
													// fields are dropped.
													Resource resource = (Resource) item;
													return Tour.Builder.tour()
														 .withPid( resource.id ).withTags( resource.tags ).build();
												}
											} )
											.d();
								}
							} ),
						new TourJsonConverter() ),
					new LaunchBrowserHandler( AppContext.getContext(), new IntentFactory() ),
					new StartGpsHandler( preferences ),
					new BeaconDetectionHandler( preferences ),
					new LoadScreenHandler(
						createFileStore(),
						RulesFactory.createIntentRules(),
						RulesFactory.createRulesEngine() ),
					new LoadTourHandler( createStorage() ),
					new VibrateHandler( new VibratorWrapper( AppContext.getContext() ) ),
					new PlaySoundHandler( new MediaPlayerSupplier( AppContext.getContext() ) ),
					new LaunchNotificationHandler(
						createFileStore(),
						RulesFactory.createRulesEngine(),
						createStorage(),
						new JsNotificationConverter( new NotificationParamsConverter(), preferences, new ResultMapper(), new CurrentTimeProvider() ),
						new DefaultIntentConverter( new ArgMapper() )
					),
					new LoadBeaconsHandler( jsEngine, new BeaconMapper(TourDataComponents.graphSource),  (Converter) new JsonSerializer() )
			} ) ),
			new ParamsMapConverter() ),
			new ScriptLoader(),
			new EventSerializer(),
			new String[] {
				"wzconstants.js",
				"wzcontext.js",
				"wzbridge.js",
				"wzevent.js",
				"wzfunc.js",
				"scenario.js"
			}
		 );
	}

	/**
	 * Returns a new JsPoiQueries on each call, but every instance shares jsEngine; RulesHolder
	 * keeps one of them.
	 */
	static RulesState createJsRules() { return new JsPoiQueries( jsEngine ); }
	/**
	 * Follows the same pattern: a new JsTourConfig on each call, always over the shared jsEngine.
	 */
	static RulesEngine createJsBridge() { return new JsTourConfig( jsEngine ); }
	/**
	 * Returns the single shared store, so the routers and converters built in RulesFactory read
	 * and write the same preferences and editor as the engine's handlers.
	 */
	public static RulesPreferences getPreferences() { return preferences; }
	/**
	 * Creates a new notification DAO on each call, with fresh mappers and whatever
	 * ExecutorProvider.createDatabase returns.
	 */
	public static NotificationRepository createStorage() { return new JsNotificationDao(
			ExecutorProvider.createDatabase(), new ContentValuesMapper(), new CursorMapper() ); }
	/**
	 * A new BroadcastRegistry on each call, but LocalBroadcastManager.getInstance returns the one
	 * process-wide manager, so every registry broadcasts through the same manager.
	 */
	public static ComponentHost createFileStore() {
		return new BroadcastRegistry( LocalBroadcastManager.getInstance( AppContext.getContext() ) );
	}

}
