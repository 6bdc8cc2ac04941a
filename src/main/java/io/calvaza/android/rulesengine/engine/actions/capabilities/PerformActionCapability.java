package io.calvaza.android.rulesengine.engine.actions.capabilities;

import io.calvaza.android.rulesengine.engine.constants.ActionType;

/**
 * What the main action of a node (an ActionType key) lets a notification offer: moving the map to
 * the node, or opening it.
 */
public final class PerformActionCapability {

    public static boolean canLocate(String action) {
        return ActionType.fromKey(action) == ActionType.MAP_CHANGE_BOUNDS;
    }

    public static boolean hasDetails(String action) {
        return ActionType.fromKey(action) == ActionType.SHOW_POI;
    }
}
