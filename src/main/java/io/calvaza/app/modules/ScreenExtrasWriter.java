package io.calvaza.app.modules;

import android.os.Bundle;

import io.calvaza.android.function.Converter;
import io.calvaza.app.modules.rules.RulesEngineBuilder;

import java.util.Map;

/**
 * The parameters of a rules screen action as the extras the app's screens read: tour_pid,
 * node_pid, asset_pid, url, tag, tileset, text and index. Other parameters are left out. Once the
 * rules have started the GPS, each screen carries its state, by which GpsLocationGuard keeps the
 * GPS service running.
 */
public final class ScreenExtrasWriter implements Converter<Map<String, String>, Bundle> {

    private static final String EXTRA = "io.calvaza.android.rulesengine.intent.extra.";

    @Override
    public Bundle convert(Map<String, String> params) {
        Bundle extras = new Bundle();
        putString(extras, "TOUR_ID", params.get("tour_pid"));
        putString(extras, "POI_ID", params.get("node_pid"));
        putString(extras, "ASSET_ID", params.get("asset_pid"));
        putString(extras, "URL", params.get("url"));
        putString(extras, "EXTRA_TAG", params.get("tag"));
        putString(extras, "EXTRA_NAME", params.get("tileset"));
        putString(extras, "TEXT", params.get("text"));
        extras.putBoolean(EXTRA + "GPS_STATE", RulesEngineBuilder.getPreferences().isGpsStarted());
        if (params.get("index") != null) {
            extras.putInt(EXTRA + "INDEX", Integer.parseInt(params.get("index")));
        }
        return extras;
    }

    private static void putString(Bundle extras, String name, String value) {
        if (value != null) {
            extras.putString(EXTRA + name, value);
        }
    }
}
