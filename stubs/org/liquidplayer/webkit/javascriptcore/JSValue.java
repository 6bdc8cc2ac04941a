// Stand-in for AndroidJSCore's JSValue (native engine, not served): a result of a Rhino script.
package org.liquidplayer.webkit.javascriptcore;

import org.mozilla.javascript.Context;

public class JSValue {

    private final JSContext context;
    private final Object value;

    JSValue(JSContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }

    public boolean toBoolean() {
        return context.run(cx -> Context.toBoolean(value));
    }

    @Override
    public String toString() {
        return context.run(cx -> Context.toString(value));
    }
}
