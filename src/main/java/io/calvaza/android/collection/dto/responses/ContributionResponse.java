/*
 * One contribution with its media URL and MIME type, returned by the media upload call and listed
 * inside CollectionResponse; orEmpty turns null into "".
 */
package io.calvaza.android.collection.dto.responses;

import com.google.a.a.c_2;

public final class ContributionResponse {

  @c_2(a = "idContribution") public String id;
  @c_2(a = "mediaUrl") public String mediaUrl;
  @c_2(a = "mimeType") public String mimeType;
  @c_2(a = "creationDate") public Long creationDate;

  public static String orEmpty(final String value) {
    return value == null ? "" : value;
  }

}
