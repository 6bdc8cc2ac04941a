/*
 * Body of the token refresh call, carrying only the refresh token under the refresh_token key.
 */
package io.calvaza.android.collection.dto.requests;

import com.google.a.a.c_2;

public final class RefreshRequest {

  @c_2(a = "refresh_token")
  private final String refreshToken;

  public RefreshRequest(final String refreshToken) {
    this.refreshToken = refreshToken;
  }

}
