/*
 * Flattens a JSON object string into a map from strings to strings, one entry per top-level key,
 * so values can be read with plain string lookups.
 */
package io.calvaza.android.rulesengine.engine.convert;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class ParamsMapConverter implements Converter<String, Map<String, String>> {

  private final Gson gson = new Gson();

  @Override
  public Map<String, String> convert(final String input) {
    final Map<String, String> params = new HashMap<String, String>();
    // Null or empty input gives an empty map. Input that is not a JSON object makes Gson throw to
    // the caller.
    if (StringUtils.isNotEmpty(input)) {
      final JsonObject map = this.gson.fromJson(input, JsonObject.class);
      for (Map.Entry<String,JsonElement> entry : map.entrySet()) {
        final JsonElement value = entry.getValue();
        // Nested values are re-serialized, not flattened. For example,
        // {"a":1,"b":{"c":2},"d":null} yields a="1", b="{\"c\":2}", and d mapped to null.
        if (value instanceof JsonObject || value instanceof JsonArray) {
          params.put(entry.getKey(), this.gson.toJson(value));
        } else if (value instanceof JsonNull) {
          // JSON null becomes a Java null value. HashMap allows it, so the key is still present.
          params.put(entry.getKey(), null);
        } else {
          params.put(entry.getKey(), value.getAsString());
        }
      }
    }
    return params;
  }
}
