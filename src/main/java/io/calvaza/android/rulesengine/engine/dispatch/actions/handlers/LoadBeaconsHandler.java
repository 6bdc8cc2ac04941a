/*
 * Binds the generic per-key script call to LOAD_BEACONS. For a non-empty pid it loads beacon lists
 * by key and evaluates BEACONS_INIT with them and the info parameter.
 */
package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.ScriptBridge;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.model.NodeBeacon;

import java.util.List;
import java.util.Map;

public final class LoadBeaconsHandler extends ScriptCallHandler<NodeBeacon> {

    public LoadBeaconsHandler(ScriptBridge bridge, Converter<String, Map<String, List<NodeBeacon>>> mapSource, Converter<List<NodeBeacon>, String> mapSerializer) {
        super(bridge, mapSource, mapSerializer, ActionType.LOAD_BEACONS, "BEACONS_INIT");
    }

}
