package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.function.Converter;

import java.util.Map;

/**
 * Writes the media list of the context into the BUNDLE extra, from the current selection or from
 * a screen action's "medias" parameter.
 */
public final class ContextActionHandler extends NoOpActionHandler {

    private final Converter<String, Bundle> bundleConverter;

    public ContextActionHandler(Converter<String, Bundle> bundleConverter) {
        this.bundleConverter = bundleConverter;
    }

    @Override
    public void putBundle(Intent intent, String medias) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE", bundleConverter.convert(medias));
    }

    @Override
    public void write(Intent intent, Map<String, String> params) {
        if (params.containsKey("medias")) {
            putBundle(intent, params.get("medias"));
        }
    }
}
