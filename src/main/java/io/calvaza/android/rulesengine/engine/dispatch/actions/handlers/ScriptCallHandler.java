/*
 * Turns one action into a JS call. When the type matches and params carry a non-empty pid, it
 * loads a map of lists for that pid and serializes each list under its key. It then evaluates
 * callName({...}, info) through the bridge. escapeJs is shared with the tour and poi handlers so
 * that info values can sit inside double quotes.
 */
package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.ScriptBridge;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.List;
import java.util.Map;

public class ScriptCallHandler<E> extends NoOpHandler {

    // ================ Field ================//

    private final ScriptBridge bridge;

    private final Converter<String, Map<String, List<E>>> mapSource;

    private final Converter<List<E>, String> mapSerializer;

    private final ActionType action;

    private final String callName;

    // ================ Contructor ================//

    public ScriptCallHandler(ScriptBridge bridge,
                             Converter<String, Map<String, List<E>>> mapSource,
                             Converter<List<E>, String> mapSerializer,
                             ActionType action,
                             String callName) {

        this.bridge = bridge;
        this.mapSource = mapSource;
        this.mapSerializer = mapSerializer;
        this.action = action;
        this.callName = callName;
    }

    // ================ Public Method ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {

        if(type == action && params != null) {

            String pid = params.get("pid");

            if (StringUtils.isEmpty(pid)) {
                // A null or empty pid stops here, so no JS is evaluated.
                return;
            }

            Map<String, List<E>> content = mapSource.convert(pid);

            // A null map evaluates nothing. An empty map still produces callName({}, info);.
            if (content != null) {

                boolean first = true;

                StringBuilder buffer = new StringBuilder(callName).append("({");
                for (String lang : content.keySet()) {
                    if (first) {
                        first = false;
                    } else {
                        buffer.append(", ");
                    }
                    buffer.append("\"");
                    buffer.append(lang);
                    buffer.append("\": ");
                    // Example: content {en=[a], fr=[b]}, callName BEACONS_INIT and info x give
                    // BEACONS_INIT({"en": S(a), "fr": S(b)}, "x"); where S is mapSerializer. Key
                    // order follows the map's own iteration.
                    buffer.append(mapSerializer.convert(content.get(lang)));
                }

                // Add the context info
                String context = params.get("info");
                buffer.append("}, ");
                // A missing info becomes the JS null literal, not the quoted string "null".
                if(context == null) {
                    buffer.append("null");
                }else{
                    buffer.append("\"");
                    buffer.append(escapeJs(context));
                    buffer.append("\"");
                }
                buffer.append(");");

                // Evaluate the JS call
                bridge.evaluate(buffer.toString());
            }
        }
    }

    // ================ Package Method ================//

    /**
     * The value escaped for a double-quoted JS string literal.
     */
    static String escapeJs(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quotes and backslashes get a backslash prefix so they cannot end the literal early;
            // for example, a"b becomes a\"b.
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
