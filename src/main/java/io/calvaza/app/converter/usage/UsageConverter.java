package io.calvaza.app.converter.usage;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.RulesState;

/**
 * The usage of the icon the rules give a POI among search results.
 */
public final class UsageConverter implements Converter<String, String> {

    private final RulesState rules;

    public UsageConverter(RulesState rules) {
        this.rules = rules;
    }

    @Override
    public String convert(String poiId) {
        return rules.getSearchPoiIconUsage(poiId);
    }
}
