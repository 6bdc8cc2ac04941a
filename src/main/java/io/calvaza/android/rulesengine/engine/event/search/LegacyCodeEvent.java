package io.calvaza.android.rulesengine.engine.event.search;

import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

/**
 * A scanned code that names no tour item: the rules get it as it was read.
 */
public final class LegacyCodeEvent {

    private LegacyCodeEvent() {
    }

    public static EventData create(String code) {
        return new EventData("selectLegacyCode", EventParameters.forIdentifier(code));
    }
}
