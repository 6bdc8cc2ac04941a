/*
 * Parses a notification's params JSON into NotificationParams, taking the point-of-interest id
 * from the node_pid field and keeping the raw string. Bad input never throws: it yields params
 * with nothing set.
 */
package io.calvaza.android.rulesengine.engine.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

public final class NotificationParamsConverter implements
    Converter<String, NotificationParams> {

  private final Gson gson = new Gson();

  @Override
  public NotificationParams convert(final String input) {
    return this.parse(input);
  }

  private NotificationParams parse(final String input) {
    final NotificationParams.Builder paramsBuilder = NotificationParams.Builder.notificationParams();
    if (StringUtils.isNotEmpty(input)) {
      try {
        // Parsing to JsonElement first accepts any JSON value, so non-object input can be ignored
        // instead of failing a typed parse.
        final JsonElement params = this.gson.fromJson(input, JsonElement.class);
        if (params instanceof JsonObject) {
          final JsonObject object = params.getAsJsonObject();
          // For input {"node_pid":42}, getAsString gives the POI id "42". If node_pid is an object
          // or array, the POI id is null.
          final JsonElement poiId = object.get("node_pid");
          paramsBuilder.withPoiId((poiId != null && poiId instanceof JsonPrimitive) ?
              poiId.getAsString() :
              null);
          // The raw string is kept only when the input is a JSON object. Arrays and primitives
          // leave it unset.
          paramsBuilder.withRawParams(input);
        }
      } catch (JsonParseException e) {}
    }
    return paramsBuilder.build();
  }
}
