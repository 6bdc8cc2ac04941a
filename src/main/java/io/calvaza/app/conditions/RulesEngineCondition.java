/*
 * Answers the selection queries for one fixed key from the rules state: toggled means the POI is
 * bookmarkable and selected means it is shareable, each read afresh per call.
 */
package io.calvaza.app.conditions;

import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.app.state.Selectable;

public final class RulesEngineCondition implements Selectable {

    private final RulesState rulesEngine;
    private final String key;

    @Override public boolean isToggled() {
        return rulesEngine.isPoiBookmarkable(key);
    }

    @Override public boolean isSelected() {
        return rulesEngine.isPoiShareable(key);
    }

    public RulesEngineCondition(RulesState rulesEngine, String key) {
        this.rulesEngine = rulesEngine;
        this.key = key;
    }

}
