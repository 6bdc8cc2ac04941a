/*
 * Retrofit endpoints for the tour database: a HEAD check, a buffered database GET, and a streamed
 * asset download, each addressed by call-time URL.
 */
package io.calvaza.android.manager.tourdata;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DbApiService {

    @HEAD
    e.b_2<Response<Void>> headDatabase(@Url String url);

    @GET
    e.b_2<ResponseBody> getDatabase(@Url String url);

    @GET @Streaming
    e.b_2<ResponseBody> getAsset(@Url String url);
}
