/*
 * Serializes a Poi as one "pid": {json} member, ready to be placed inside an enclosing JSON object
 * keyed by pid.
 */
package io.calvaza.android.rulesengine.engine.convert;

import com.google.gson.Gson;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.model.Poi;

public final class PoiJsonConverter implements Converter<Poi, String> {

  private final Gson gson = new Gson();

  @Override
  public String convert(final Poi input) {
    if (input == null) {
      return null;
    }
    final StringBuilder builder = new StringBuilder();
    // For a Poi with pid p1 the output starts with "p1": followed by Gson's JSON for the whole
    // object.
    builder.append("\"").append(input.getPid()).append("\"").append(": ")
        .append(this.gson.toJson(input));
    return builder.toString();
  }
}
