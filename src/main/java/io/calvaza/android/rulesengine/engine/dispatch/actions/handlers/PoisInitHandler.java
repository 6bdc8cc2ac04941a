package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.LocationService;
import io.calvaza.android.rulesengine.ScriptBridge;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.model.Poi;

import java.util.List;
import java.util.Map;

public final class PoisInitHandler extends NoOpHandler {

    // ================ Fiels ================//

    /** The call back to the js world. */
    private final ScriptBridge bridge;

    /** The source of the pois.*/
    private final Converter<String, List<Poi>> listSource;

    /** Serialize one Poi into a string. */
    private final Converter<Poi, String> poiToString;

    /** The tracker that receives the tour id. */
    private final LocationService tracker;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param bridge Evaluate the call to js location service.
     * @param listSource The source of the pois.
     * @param poiToString Serialize one Poi into a string.
     * @param tracker The tracker to init.
     */
    public PoisInitHandler(ScriptBridge bridge,
                            Converter<String, List<Poi>> listSource,
                            Converter<Poi, String> poiToString,
                            LocationService tracker) {
        this.bridge = bridge;
        this.listSource = listSource;
        this.poiToString = poiToString;
        this.tracker = tracker;
    }

    // ================ Public Methods ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        // Runs on the same LOAD_TOUR action as LoadTourHandler. Null params or an empty pid skip
        // both the tracker and the js call.
        if(type == ActionType.LOAD_TOUR && params != null) {

            String pid = params.get("pid");

            if (StringUtils.isEmpty(pid)) {
                return;
            }


            // Forward the tour id to the tracker
            tracker.setTour(pid);

            // Push the pois to the js world
            List<Poi> content = listSource.convert(pid);

            // The tracker is already set to pid even when no poi list is found.
            if (content != null) {

                List<String> poisAsString = CollectionUtils.transform(content, poiToString);

                boolean first = true;

                // Serializes the pois.
                String call = "POIS_INIT({";
                // Serialized pois are joined with commas inside the braces; pois p1 and p2 give
                // POIS_INIT({p1, p2}, "info");
                for (String poi : poisAsString) {

                    if (first) {
                        first = false;
                    } else {
                        call += ", ";
                    }

                    call += poi;
                }

                // Add the context info
                String context = params.get("info");
                // The info value is always escaped and wrapped in quotes; a missing one is written
                // as "null" inside them.
                call += "}, \"" + ScriptCallHandler.escapeJs(String.valueOf(context))  + "\"";
                call += ");";

                bridge.evaluate(call);
            }
        }
    }
}
