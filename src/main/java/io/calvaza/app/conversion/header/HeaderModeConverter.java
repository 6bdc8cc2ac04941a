package io.calvaza.app.conversion.header;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.header.HeaderMode;

/**
 * The search button of a tour's screens: the tour's main search from the rules gives its link,
 * e.g. "calvaza://local/search:keyboard", and the theme key of its image,
 * "template.mobile2.search.keyboard.button.image". A tour without search has none.
 */
public final class HeaderModeConverter implements Converter<String, HeaderMode> {

    private final RulesEngine tourConfig;

    public HeaderModeConverter(RulesEngine tourConfig) {
        this.tourConfig = tourConfig;
    }

    @Override
    public HeaderMode convert(String tourId) {
        SearchType search = tourConfig.getMainSearchType(tourId);
        if (search == null || search == SearchType.NONE) {
            return HeaderMode.NONE;
        }
        return new HeaderMode("calvaza://local/search:" + search.getName(),
                "template.mobile2.search." + search.getName() + ".button.image");
    }
}
