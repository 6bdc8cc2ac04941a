/*
 * Loads the rules scripts into one js context and feeds app events to them. initialize registers
 * NATIVE_ACTION and NATIVE_LOG, then runs the fixed files and the caller's scripts. dispatch turns
 * each event into a script call, which runs at once after start or is queued in the shared
 * RuntimeState until start runs the queue. All three methods are synchronized, so a dispatch
 * cannot land between start's replay and its clear.
 */
package io.calvaza.android.rulesengine;

import android.util.Log;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.JavascriptLogger;
import io.calvaza.android.rulesengine.engine.RuntimeState;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.event.EventSerializer;
import io.calvaza.android.rulesengine.support.ScriptLoader;

/**
 * Runs the rules scripts in one js context. The scripts reach the app through two global
 * functions: NATIVE_ACTION("name^{json}") for an action and NATIVE_LOG(message).
 */
public final class ScriptRulesEngine implements RulesEngine2 {

    private final ScriptRunner runner;

    /**
     * Passed in rather than created here, so another engine given the same state sees that the
     * scripts already ran and keeps the queued calls.
     */
    private final RuntimeState state;

    private final ScriptFunction actionParser;

    private final JavascriptFunction logger = new JavascriptLogger(Log.DEBUG);

    private final ScriptLoader loader;

    private final Converter<EventData, String> eventSerializer;

    /**
     * These run before the scripts passed to initialize.
     */
    private final String[] files;

    public ScriptRulesEngine(ScriptRunner runner, RuntimeState state, ScriptFunction actionParser,
                             ScriptLoader loader, EventSerializer eventSerializer, String[] files) {
        this.runner = runner;
        this.state = state;
        this.actionParser = actionParser;
        this.loader = loader;
        this.eventSerializer = eventSerializer;
        this.files = files;
    }

    /**
     * The scripts run once per process, so a splash shown again keeps the state of the rules.
     */
    @Override
    public synchronized void initialize(String[] scripts) {
        // A second call returns at once, so the scripts are never loaded twice into the context.
        if (state.initialized) {
            return;
        }
        state.initialized = true;

        // Registered before any script runs, so code at a script's top level can already call
        // these functions.
        runner.registerFunction("NATIVE_ACTION", new Callback<String, String>() {
            @Override
            public String call(String action) {
                return (String) actionParser.call(action);
            }
        });
        runner.registerFunction("NATIVE_LOG", new Callback<String, String>() {
            @Override
            public String call(String message) {
                return (String) logger.log(message);
            }
        });

        // Fixed files run first, then the caller's scripts, each in array order. runScript runs
        // later off this thread, so initialize may return before they have finished.
        for (String file : files) {
            runner.runScript(loader.load(file));
        }
        for (String file : scripts) {
            runner.runScript(loader.load(file));
        }
    }

    @Override
    public synchronized void start() {
        state.started = true;
        // Queued calls run in the order dispatch added them.
        for (String event : state.pendingEvents) {
            runner.runScript(event);
        }
        // Cleared so a second start does not replay them. started is already true, so no new call
        // joins the list.
        state.pendingEvents.clear();
    }

    @Override
    public synchronized void dispatch(EventData event) {
        String call = eventSerializer.convert(event);
        // For example, an event dispatched while the scripts still load is kept as its serialized
        // call, and start runs it later.
        if (state.started) {
            runner.runScript(call);
        } else {
            state.pendingEvents.add(call);
        }
    }
}
