package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import android.util.Log;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.rulesengine.ScriptBridge;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.model.Tour;

import java.util.List;
import java.util.Map;

/**
 * On LOAD_TOURSET, loads the tour list and pushes it to the js rules as TOURS_INIT({...}, info).
 */
public class LoadToursetHandler extends NoOpHandler {

    // ================ Constants ================//

    private static final String TAG = "i";

    // ================ Field ================//

    private final ScriptBridge bridge;

    /** The loader for the list of tours. */
    private final e.b_2<List<Tour>> toursetLoader;

    /** The serializer for the tour.*/
    private final Converter<Tour, String> tourSerializer;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param bridge The bridge for pushing data in the js world.
     * @param toursetLoader The loader for a list of ours.
     * @param tourSerializer The converter for the tour.
     */
    public LoadToursetHandler(ScriptBridge bridge,
                              e.b_2<List<Tour>> toursetLoader,
                              Converter<Tour, String> tourSerializer) {
        this.bridge = bridge;
        this.toursetLoader = toursetLoader;
        this.tourSerializer = tourSerializer;
    }

    @Override
    public final void handle(ActionType type, Map<String, String> params) {

        if(type == ActionType.LOAD_TOURSET) {

            String stringValue = params == null? null : params.get("info");
            // Computed before loading and final so the callbacks can use it. A missing info
            // becomes a JS null; a present one is escaped and quoted.
            final String info = stringValue == null ? "null" : "\"" + ScriptCallHandler.escapeJs(stringValue) + "\"";

            // The first callback pushes the tours. The second only logs, so on failure nothing is
            // sent to the js rules.
            toursetLoader.a(new e.c.b_2<List<Tour>>() {

                @Override
                public final void call(List<Tour> result) {

                    List<String> list = CollectionUtils.transform(result, tourSerializer);


                    boolean first = true;
                    String content = "TOURS_INIT({";
                    // Tours are joined with commas; an empty list without info gives
                    // TOURS_INIT({}, null);
                    for(String tour : list) {

                        if(first) {
                            first = false;
                        }else{
                            content += ", ";
                        }

                        content += tour;
                    }

                    content += "}, ";
                    content += info;
                    content +=");";

                    // Push the content in the js world
                    bridge.evaluate(content);

                }
            }, new e.c.b_2<Throwable>() {

                @Override
                public final void call(Throwable throwable) {
                    Log.e(TAG, "cannot retrieve tours.", throwable);
                }
            });
        }
    }
}
