// Stand-in for AndroidJSCore's JSContext (a native JavaScriptCore engine, not served): runs the
// scripts in Rhino. Shrunk members kept as the code calls them: a(String) evaluates a script,
// field a is the context group, field e the exception handler.
package org.liquidplayer.webkit.javascriptcore;

import java.util.function.Function;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JSContext {

    public interface IJSExceptionHandler {
        void handle(c_2 exception);
    }

    public final JSContextGroup a = new JSContextGroup();
    public IJSExceptionHandler e;

    // One Rhino context, entered on whichever thread runs a call, so its pending jobs outlive a call.
    private final Context rhino;
    final ScriptableObject scope;

    public JSContext() {
        rhino = ContextFactory.getGlobal().enterContext();
        try {
            rhino.setLanguageVersion(Context.VERSION_ES6);
            // interpreted: no class generation, which Android could not load anyway
            rhino.setOptimizationLevel(-1);
            scope = rhino.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    synchronized <T> T run(Function<Context, T> work) {
        Context cx = ContextFactory.getGlobal().enterContext(rhino);
        try {
            return work.apply(cx);
        } finally {
            Context.exit();
        }
    }

    public JSValue a(String script) {
        try {
            return new JSValue(this, run(cx -> cx.evaluateString(scope, script, "script", 1, null)));
        } catch (RhinoException ex) {
            c_2 exception = new c_2(ex.getMessage(), ex);
            if (e == null) {
                throw exception;
            }
            e.handle(exception);
            return new JSValue(this, Undefined.instance);
        }
    }

    public void property(String name, Object value) {
        run(cx -> {
            ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope, cx));
            return null;
        });
    }

    // Runs the promise jobs that scripts left pending.
    void processPendingJobs() {
        run(cx -> {
            cx.processMicrotasks();
            return null;
        });
    }
}
