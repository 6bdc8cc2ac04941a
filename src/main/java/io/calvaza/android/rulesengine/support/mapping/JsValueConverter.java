package io.calvaza.android.rulesengine.support.mapping;

import io.calvaza.android.function.Converter;

/**
 * The calls pushed into the js world are already js source: they run as given.
 */
public final class JsValueConverter implements Converter<String, String> {

    @Override
    public String convert(String script) {
        return script;
    }
}
