/*
 * Hands each request unchanged to the next stage of the OkHttp chain and returns its response.
 */
package io.calvaza.app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {

  @Override
  public final Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }

}
