/*
 * Serializes a Tour as one "pid": {json} member, ready to be placed inside an enclosing JSON
 * object keyed by pid.
 */
package io.calvaza.android.rulesengine.engine.convert;

import com.google.gson.Gson;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.model.Tour;

public final class TourJsonConverter implements Converter<Tour, String> {

  private final Gson gson = new Gson();

  @Override
  public String convert(final Tour input) {
    if (input == null) {
      return null;
    }
    final StringBuilder builder = new StringBuilder();
    // For a Tour with pid t1 the output starts with "t1": followed by Gson's JSON for the whole
    // Tour.
    builder.append("\"").append(input.getPid()).append("\"").append(": ")
        .append(this.gson.toJson(input));
    return builder.toString();
  }
}
