/*
 * Downloads tile bodies in one of two ways. When the located translation has no audio URL, it goes
 * through the Retrofit DbApiService built from baseUrl and the OkHttp client. When it has one, it
 * calls that URL directly with the client. The translation is looked up once per downloadTile
 * call, before anything subscribes.
 */
package io.calvaza.android.manager.tourdata.source.impl;

import rx.Observable;
import rx.functions.Func0;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.DbApiService;
import io.calvaza.android.manager.tourdata.source.TileDownloader;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLocator;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class RetrofitTileDownloader implements TileDownloader {

    final OkHttpClient client;

    private final DbApiService api;
    private final ItemLocator tourFileResolver;

    public RetrofitTileDownloader(String baseUrl, OkHttpClient client, ItemLocator tourFileResolver) {
        this.client = client;
        this.tourFileResolver = tourFileResolver;
        // RxJavaCallAdapterFactory lets DbApiService methods return rx Observables, which is what
        // getAsset returns here.
        api = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DbApiService.class);
    }

    @Override
    public final Observable<ResponseBody> downloadTile(Scope scope, Poi poi) {
        Translation translation = tourFileResolver.locate(scope, poi);
        final String url = translation.audioUrl;
        if (StringUtils.isEmpty(url)) {
            // Without an audio URL, the intro path is requested through the API with every leading
            // slash removed, so "//tiles/a" becomes "tiles/a".
            return api.getAsset(translation.intro.replaceFirst("^/+", ""));
        }
        // defer holds off building and running the request until subscription, and each
        // subscription runs a new call.
        return Observable.defer(new Func0<Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call() {
                return fetch();
            }

            private Observable<ResponseBody> fetch() {
                try {
                    Request request = new Request.Builder().url(url).build();
                    // execute runs the call synchronously and blocks the subscribing thread until
                    // the response arrives.
                    return Observable.just(client.newCall(request).execute().body());
                } catch (IOException exception) {
                    // A network failure becomes an error signal instead of an exception thrown
                    // from defer.
                    return Observable.error(exception);
                }
            }
        });
    }

}
