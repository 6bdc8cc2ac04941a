/*
 * Resolves a font name to a Typeface: "roboto", "dosis" and "oswald" load bundled files from the
 * fonts asset folder on every call. Any other name, null included, goes to the injected fallback
 * converter.
 */
package io.calvaza.android.markup.convert;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import io.calvaza.android.function.Converter;

public final class TypefaceConverter implements Converter {
    private final AssetManager assets;
    private final Converter<String, Typeface> fallback;

    @Override
    public final Object convert(Object value) {
        String name = (String) value;
        // The comparisons are case-sensitive, so "Roboto" reaches the fallback.
        if ("roboto".equals(name)) {
            return Typeface.createFromAsset(assets, "fonts/roboto.ttf");
        } else if ("dosis".equals(name)) {
            return Typeface.createFromAsset(assets, "fonts/dosis.ttf");
        } else if ("oswald".equals(name)) {
            return Typeface.createFromAsset(assets, "fonts/oswald.ttf");
        } else {
            return fallback.convert(name);
        }
    }

    public TypefaceConverter(@NonNull AssetManager assets, @NonNull Converter<String, Typeface> fallback) {
        this.assets = assets;
        this.fallback = fallback;
    }
}
