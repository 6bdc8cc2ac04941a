/*
 * Adds the session token to every request sent through the client, both as an access_token query
 * parameter and as a Bearer Authorization header; requests pass through unchanged while Session
 * has no token.
 */
package io.calvaza.android.api.interceptors;

import io.calvaza.android.storage.Session;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {

  private final Session tokenProvider;

  public AuthInterceptor(final Session tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public final Response intercept(final Chain chain) throws IOException {
    // The token is read on each call, so a token set on the Session after this interceptor was
    // built is used by the next request.
    final String apiToken = tokenProvider.getToken();
    if (apiToken == null) {
      return chain.proceed(chain.request());
    }

    final Request request = chain.request();
    final HttpUrl authenticatedUrl = request.url().newBuilder()
      .addQueryParameter("access_token", apiToken)
      .build();

    final Request authenticateRequest = request.newBuilder()
      .url(authenticatedUrl)
      .addHeader("Authorization", "Bearer " + apiToken)
      .build();

    return chain.proceed(authenticateRequest);
  }
}
