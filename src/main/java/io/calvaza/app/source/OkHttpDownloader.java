/*
 * Implements j's a method by fetching a Uri through OkHttp. The networkPolicy flags, tested with
 * r.a, r.b and r.c, become the request's CacheControl. A response below 300 becomes a j.a_2 built
 * from the body stream, whether a cached response was used, and the content length.
 */
package io.calvaza.app.source;

import android.net.Uri;

import com.c.a.j;
import com.c.a.r;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpDownloader implements j {
    private final Call.Factory callFactory;
    private final Cache cache;

    public OkHttpDownloader(OkHttpClient client) {
        this.callFactory = client;
        this.cache = client.cache();
    }

    @Override
    public final j.a_2 a(Uri uri, int networkPolicy) throws IOException {
        CacheControl.Builder builder;
        CacheControl cacheControl;
        // A policy of 0 adds no cache directive. If r.c is true the request uses FORCE_CACHE;
        // otherwise noCache is added when r.a is false and noStore when r.b is false.
        if (networkPolicy != 0) {
            if (r.c(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                builder = new CacheControl.Builder();
                if (!r.a(networkPolicy)) {
                    builder.noCache();
                }
                if (!r.b(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        } else {
            cacheControl = null;
        }
        Request.Builder requestBuilder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        okhttp3.Response response = callFactory.newCall(requestBuilder.build()).execute();
        int code = response.code();
        // Any code under 300 is treated as success, and the body stays open for the caller to
        // read.
        if (code < 300) {
            boolean fromCache = response.cacheResponse() != null;
            ResponseBody body = response.body();
            return new j.a_2(body.byteStream(), fromCache, body.contentLength());
        }
        // For 300 or above the body is closed before j.b_2 is thrown with the code, the message
        // and the policy, for example "404 Not Found".
        response.body().close();
        throw new j.b_2(code + " " + response.message(), networkPolicy, code);
    }
}
