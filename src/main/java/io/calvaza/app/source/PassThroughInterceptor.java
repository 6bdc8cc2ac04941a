/*
 * OkHttp interceptor that forwards each request unchanged down the chain and returns its response
 * as it is.
 */
package io.calvaza.app.source;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
