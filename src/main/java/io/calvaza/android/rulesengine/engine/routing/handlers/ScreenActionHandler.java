package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.function.Converter;

import java.util.Map;

/**
 * Writes the parameters of a screen action as the extras the screens read.
 */
public final class ScreenActionHandler extends NoOpActionHandler {

    private final Converter<Map<String, String>, Bundle> extrasConverter;

    public ScreenActionHandler(Converter<Map<String, String>, Bundle> extrasConverter) {
        this.extrasConverter = extrasConverter;
    }

    @Override
    public void write(Intent intent, Map<String, String> params) {
        intent.putExtras(extrasConverter.convert(params));
    }
}
