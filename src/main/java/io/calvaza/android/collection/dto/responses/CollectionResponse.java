/*
 * A collection as returned by the list, create and update calls, with its objects and
 * contributions kept private behind null-tolerant getters.
 */
package io.calvaza.android.collection.dto.responses;

import com.google.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public final class CollectionResponse {

  @c_2(a = "idCollection") public String id;
  @c_2(a = "name") public String name;
  @c_2(a = "description") public String description;
  @c_2(a = "tag") public String tag;
  @c_2(a = "creationDate") public Long creationDate;
  @c_2(a = "calvazaObjects") private List<CalvazaObjectResponse> objects;
  @c_2(a = "contributions") private List<ContributionResponse> contributions;

  /**
   * Returns a new empty list when the field is null, so callers can iterate without a null check;
   * adding to that empty list does not change this response.
   */
  public final List<CalvazaObjectResponse> getCalvazaObjects() {
    return objects == null ? new ArrayList<>() : objects;
  }

  public final List<ContributionResponse> getContributions() {
    return contributions == null ? new ArrayList<>() : contributions;
  }

  public static String orEmpty(final String value) {
    return value == null ? "" : value;
  }

}
