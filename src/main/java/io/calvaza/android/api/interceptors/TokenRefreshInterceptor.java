/*
 * Retries a request once after a 401 by trading a stored refresh token for a new token pair. The
 * refresh token is read with getUserId and replaced with setUserId, so that Session slot holds the
 * refresh token. The retry sends the request as it reached this interceptor.
 */
package io.calvaza.android.api.interceptors;

import io.calvaza.android.continuum.Continuum;
import io.calvaza.android.collection.dto.requests.RefreshRequest;
import io.calvaza.android.collection.dto.responses.TokenResponse;
import io.calvaza.android.storage.Session;
import io.calvaza.android.function.validation.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenRefreshInterceptor implements Interceptor {

  private final Session tokenProvider;

  public TokenRefreshInterceptor(final Session tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public final Response intercept(final Chain chain) throws IOException {
    final Request request = chain.request();

    final Response response = chain.proceed(request);

    final String refreshToken = tokenProvider.getUserId();
    // If there is no non-empty refresh token, or the status is anything but 401, the first
    // response is returned untouched.
    if (!StringUtils.isNotEmpty(refreshToken) || response.code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
      return response;
    }

    // The 401 response is closed to free its connection before the request is sent again.
    response.close();

    final RefreshRequest refreshRequest = new RefreshRequest(refreshToken);
    // Blocks until the refresh call delivers its first result
    final TokenResponse tokenResponse = (TokenResponse) e.i.a_2.a(Continuum.api.refreshToken(refreshRequest)).a();

    tokenProvider.setToken(tokenResponse.token);
    tokenProvider.setUserId(tokenResponse.refreshToken);

    return chain.proceed(chain.request());
  }

}
