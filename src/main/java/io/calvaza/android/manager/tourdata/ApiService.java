/*
 * Retrofit endpoint declarations for tour data; @Url takes each request's address at call time.
 * The @Streaming downloads are not buffered whole in memory, and the HEAD checks return only the
 * response status and headers.
 */
package io.calvaza.android.manager.tourdata;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET @Streaming
    e.b_2<ResponseBody> zippedTourSet(@Url String url);

    @GET @Streaming
    e.b_2<ResponseBody> zippedTour(@Url String url);

    @GET
    e.b_2<ResponseBody> tourSet(@Url String url);

    @GET
    e.b_2<ResponseBody> tour(@Url String url);

    @HEAD
    e.b_2<Response<Void>> checkTourSet(@Url String url);

    @HEAD
    e.b_2<Response<Void>> checkTour(@Url String url);

    @GET @Streaming
    e.b_2<ResponseBody> asset(@Url String url);

}
