package io.calvaza.app.support.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.RulesState;

/**
 * The usage of the image the rules give a POI in lists (null when they give none).
 */
public final class RuleBasedConverter implements Converter<String, String> {

    private final RulesState rules;

    public RuleBasedConverter(RulesState rules) {
        this.rules = rules;
    }

    @Override
    public String convert(String poiId) {
        return rules.getPoiListIconUsage(poiId);
    }
}
