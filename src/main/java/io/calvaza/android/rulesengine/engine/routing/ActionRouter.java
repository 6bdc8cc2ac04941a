package io.calvaza.android.rulesengine.engine.routing;

import io.calvaza.android.rulesengine.engine.extras.ExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.IntentDecorator;

/**
 * Writes what a rules action carries into the intent it starts.
 */
public interface ActionRouter extends ExtrasWriter, IntentDecorator {
}
