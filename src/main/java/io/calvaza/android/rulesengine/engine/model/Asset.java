package io.calvaza.android.rulesengine.engine.model;

/**
 * An asset of a POI as the js rules see it. The app pushes none: the scenario doesn't use them.
 */
public final class Asset {
}
