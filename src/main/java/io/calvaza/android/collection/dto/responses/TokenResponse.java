/*
 * New access and refresh tokens from the refresh call, which TokenRefreshInterceptor stores in
 * Session.
 */
package io.calvaza.android.collection.dto.responses;

import com.google.a.a.c_2;

public final class TokenResponse {
  @c_2(a = "token") public String token;
  @c_2(a = "refresh_token") public String refreshToken;
}
