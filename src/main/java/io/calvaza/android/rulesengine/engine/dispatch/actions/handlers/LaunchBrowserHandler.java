package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

/**
 * Handles to start a browser.
 *
 */
public final class LaunchBrowserHandler extends NoOpHandler {

    // ================ Constant ================//

    // URL parameter
    private final static String URL = "url";

    // ================ Field ================//

    /** The android context*/
    private final Context context;

    /** The converter that will build the intent. */
    private final Converter<String, Intent> intentFactory;

    // ================ Constructor ================//

    /**
     * Constructor
     * @param context the parent context.
     * @param intentFactory Build the intent that will launch the browser.
     */
    public LaunchBrowserHandler(Context context,
                                Converter<String, Intent> intentFactory) {
        this.context = context;
        this.intentFactory = intentFactory;
    }

    @Override
    public final void handle(ActionType type, Map<String, String> params) {

        if (type == ActionType.LAUNCH_BROWSER) {

            String url = params.get(URL);

            // A missing or empty url skips the launch.
            if (StringUtils.isNotEmpty(url)) {

                Intent intent = intentFactory.convert(url);
                // Started from the given context. From a non-activity context, android requires
                // FLAG_ACTIVITY_NEW_TASK, which then must come from intentFactory.
                context.startActivity(intent);
            }
        }
    }
}
