package io.calvaza.android.rulesengine.engine.params;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of an event. Each value is a js literal, so strings are quoted.
 */
public final class EventParameters {

    private static final Gson GSON = new Gson();

    private EventParameters() {
    }

    /**
     * The identifier of the selected item, as "pid".
     */
    public static Map<String, String> forIdentifier(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", GSON.toJson(id));
        return params;
    }

    /**
     * The language, e.g. "fr_FR", as "language". The map can take more parameters.
     */
    public static Map<String, String> forLanguage(String language) {
        Map<String, String> params = new HashMap<>();
        params.put("language", GSON.toJson(language));
        return params;
    }

    /**
     * Any value, as a js literal.
     */
    public static String literal(Object value) {
        return GSON.toJson(value);
    }
}
