/*
 * One object inside a CollectionResponse, with its id, pid and creation time; orEmpty maps null to
 * an empty string.
 */
package io.calvaza.android.collection.dto.responses;

import com.google.a.a.c_2;

public final class CalvazaObjectResponse {

  @c_2(a = "idCalvazaObject") public String id;
  @c_2(a = "pid") public String pid;
  @c_2(a = "creationDate") public Long creationDate;

  public static String orEmpty(final String value) {
    return value == null ? "" : value;
  }

}
