package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.ComponentHost;
import io.calvaza.android.rulesengine.engine.extras.ExtrasWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles to start an activity.
 *
 */
public final class LoadScreenHandler extends NoOpHandler {

    // ================ Field ================//

    /** The android component that will execute the call. */
    private final ComponentHost host;

    /** Writes the parameters in the intent. */
    private final ExtrasWriter extrasWriter;

    /** The converter that will build the intent. */
    private final Converter<String, Intent> intentFactory;

    // ================ Constructor ================//

    /**
     * Constructor
     * @param host the intent launcher
     * @param intentFactory Build the intent that will launch the screen.
     * @param extrasWriter The converter that will write the map param in the intent.
     */
    public LoadScreenHandler(ComponentHost host, Converter<String, Intent> intentFactory,
                             ExtrasWriter extrasWriter) {
        this.host = host;
        this.intentFactory = intentFactory;
        this.extrasWriter = extrasWriter;
    }

    @Override
    public final void handle(ActionType type, Map<String, String> params) {

        // Works on a copy, so removing "name" never alters the caller's map. Null params become an
        // empty map.
        Map<String, String> copy = new HashMap<>();
        if (params != null) {

            copy.putAll(params);
        }

        if(type == ActionType.LOAD_SCREEN || type == ActionType.REPLACE_CURRENT_SCREEN) {

            boolean newStack = type == ActionType.REPLACE_CURRENT_SCREEN;

            // The "name" entry selects the screen and is removed so it is not written as an extra.
            // A missing name passes null to the factory.
            Intent intent = intentFactory.convert(copy.remove("name"));
            if (intent != null) {

                extrasWriter.write(intent, copy);
                if (newStack) {
                    // Only REPLACE_CURRENT_SCREEN writes the new-stack flag; LOAD_SCREEN starts
                    // the intent without it.
                    extrasWriter.writeNewStack(intent);
                }

                host.startActivity(intent);
            }
        }
    }
}
