/*
 * Parses a JSON array string into Media objects with Gson and keeps only those whose asset id is
 * non-empty.
 */
package io.calvaza.android.rulesengine.engine.convert;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.engine.model.Media;

import java.util.ArrayList;

public final class MediaListConverter implements Converter<String, ArrayList<Media>> {

  private final Gson gson = new Gson();

  @Override
  public ArrayList<Media> convert(String input) {
    final ArrayList<Media> list = new ArrayList<Media>();
    // Null or empty input returns an empty list rather than null, so callers can iterate without
    // checks.
    if (StringUtils.isNotEmpty(input)) {
      // Input that is not a valid JSON array is not caught here, so Gson's parse exception reaches
      // the caller.
      final JsonArray params = this.gson.fromJson(input, JsonArray.class);
      for (JsonElement element : params) {
        final Media media = this.gson.fromJson(element, Media.class);
        // Elements without an asset id are dropped. For example, a three-element array with one
        // entry lacking an id yields a list of two.
        if (StringUtils.isNotEmpty(media.getAssetId())) {
          list.add(media);
        }
      }
    }
    return list;
  }
}
