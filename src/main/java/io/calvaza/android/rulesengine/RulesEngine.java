package io.calvaza.android.rulesengine;

import io.calvaza.android.rulesengine.engine.model.SearchType;

/**
 * The tour configuration the js rules give for a tour.
 */
public interface RulesEngine {

    String TAG = "RulesEngine";

    boolean hasNotification(String expression);

    boolean supportsAccessibilityMode(String expression);

    boolean needsAssetsBeforeStart(String expression);

    boolean expandsDescriptionInReaderScreen(String expression);

    SearchType getMainSearchType(String expression);
}
