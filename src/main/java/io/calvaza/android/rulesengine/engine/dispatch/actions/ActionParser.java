package io.calvaza.android.rulesengine.engine.dispatch.actions;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.ScriptFunction;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

/**
 * Action parser.
 * <br>
 * Parses the action parameter, and redirects the action to the ActionHandler.
 * <br>
 * Format for js actions is actionId^json_parameter
 *
 */
public final class ActionParser implements ScriptFunction {

    // ================ Constant ================//

    private final static String ACTION_REGEXP = "[\\w]+\\^.*";

    /**
     * A regular expression, because String.split takes one; the caret must be escaped.
     */
    private final static String ACTION_SEPARATOR = "\\^";

    private static final String EMPTY_PARAM = "{}";

    // ================ Field ================//

    /** The action handler that will execute the action. */
    private final ActionHandler handler;

    /** The json parser. */
    private final Converter<String, Map<String, String>> paramParser;

    // ================ Construtor ================//

    /**
     * Constructor.
     * @param handler the handler executing the action.
     * @param paramParser the json parser.
     */
    public ActionParser(ActionHandler handler, Converter<String, Map<String, String>> paramParser) {
        this.handler = handler;
        this.paramParser = paramParser;
    }

    // ================ Public Methods ================//

    @Override
    public final Object call(Object that) {

        String action = (String) that;

        // The action must start with one or more word characters followed by a caret, e.g.
        // "playSound^{}". Null or a missing caret goes to handleInvalid.
        if (action == null || !action.matches(ACTION_REGEXP)) {
            handler.handleInvalid(action);
        } else {

            String[] content = action.split(ACTION_SEPARATOR, 2);
            String name = content[0];

            ActionType type = ActionType.fromKey(name);

            // An empty parameter, as in "notify^", yields an empty second piece and "{}" is
            // parsed instead.
            String jsonString = content.length > 1 && !content[1].isEmpty() ? content[1] : EMPTY_PARAM;

            if (type == ActionType.UNKNOWN) {
                handler.handleInvalid(action);
            } else {
                Map<String, String> params = paramParser.convert(jsonString);

                handler.handle(type, params);
            }
        }
        // Always returns null; the script gets no result back.
        return null;
    }
}
