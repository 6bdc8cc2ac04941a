// Stand-in for AndroidJSCore's JSFunction (native engine, not served): a Rhino function that calls
// the subclass's Java method of the given name, converting the arguments and the result.
package org.liquidplayer.webkit.javascriptcore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class JSFunction extends BaseFunction {

    private final Method method;

    public JSFunction(JSContext context, String methodName) {
        context.run(cx -> {
            ScriptRuntime.setFunctionProtoAndParent(this, cx, context.scope);
            return null;
        });
        Method found = null;
        // If several public methods share the name, the last one in getMethods order is kept, and
        // Java does not fix that order.
        for (Method m : getClass().getMethods()) {
            if (m.getName().equals(methodName)) {
                found = m;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no method " + methodName + " in " + getClass());
        }
        found.setAccessible(true);
        method = found;
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = i < args.length ? args[i] : Undefined.instance;
            // Absent or undefined arguments arrive as null.
            params[i] = Undefined.isUndefined(arg) ? null : Context.jsToJava(arg, types[i]);
        }
        try {
            return Context.javaToJS(method.invoke(this, params), scope, cx);
        } catch (InvocationTargetException ex) {
            throw Context.throwAsScriptRuntimeEx(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw Context.throwAsScriptRuntimeEx(ex);
        }
    }
}
