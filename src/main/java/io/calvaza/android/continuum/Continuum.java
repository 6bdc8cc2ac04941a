/*
 * Keeps process-wide components in public static fields that other code assigns and reads. It also
 * offers a Builder that prepares an HTTP client and an error handler. The Builder's client carries
 * an interceptor that reads a stored preference on every request and, when that preference is set,
 * swaps the baseUrl prefix of matching URLs for it. create builds a ContentRepositoryImpl from the
 * static dao, so dao has to be assigned before create is called if the repository is to get a
 * store.
 */
package io.calvaza.android.continuum;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.cache.CollectionsDao;
import io.calvaza.android.cache.TokenStore;
import io.calvaza.android.core.ErrorHandler;
import io.calvaza.android.core.Marker;
import io.calvaza.android.session.AuthenticatedChecker;
import io.calvaza.android.errors.RethrowingErrorHandler;
import io.calvaza.android.mime.MimeTypeResolver;
import io.calvaza.android.repository.ContentRepository;
import io.calvaza.android.repository.ContentRepositoryImpl;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.sync.SyncStep;
import io.calvaza.android.sync.SyncTask;
import io.calvaza.android.database.Database;
import io.calvaza.android.util.context.AppContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the shared components in static fields.
 */
@SuppressLint("CommitPrefEdits")
public final class Continuum {

    public static OkHttpClient httpClient;
    //Api
    public static CollectionApi api;
    public static LocalStore uploadQueue;
    public static TokenStore tokenStore;
    public static AuthenticatedChecker authChecker;
    //Sync steps + task
    public static SyncStep syncSteps;
    public static SyncTask syncRunner;
    //markers
    public static Marker collectionStore;
    public static CollectionsDao dao;

    /**
     * All fields are public and mutable; the private constructor sets the defaults, and callers
     * can replace httpClient, syncOptions, baseUrl and the rest afterwards.
     */
    public static final class Builder {

        public final Context context;
        /**
         * This is the prefix the interceptor looks for. Because the interceptor reads the field at
         * request time, changing it after construction changes which URLs the already built client
         * rewrites.
         */
        public String baseUrl = "https://beta-api.backend.example/api-staging/";
        public Database databaseExecutor;
        public OkHttpClient httpClient;
        public ErrorHandler syncOptions;
        public CollectionApi api;
        public Application application;

        private Builder(Context context) {
            this.context = context;
            // The preference "system-continuum-url", read at each request, points the collections
            // API elsewhere.
            httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    String setting = AppContext.getPreferences().getString("system-continuum-url", null);
                    Request request = chain.request();
                    String url = request.url().toString();
                    // Example: with baseUrl B and setting S, a request to B + "collections/7" goes
                    // to S + "collections/7". A URL that does not start with B, or a null setting,
                    // passes through unchanged.
                    if (setting != null && url.startsWith(baseUrl)) {
                        request = request.newBuilder().url(setting + url.substring(baseUrl.length())).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Default handler, replaceable through the public syncOptions field.
            syncOptions = new RethrowingErrorHandler();
        }

        /**
         * Public entry point; it reuses the private constructor with the application's context and
         * also keeps the Application itself.
         */
        public Builder(Application application) {
            this(application.getApplicationContext());
            this.application = application;
        }

    }

    /**
     * Reads dao at call time. If it has not been assigned yet, the repository is built
     * with null.
     */
    public static ContentRepository create(String collectionRootId){
        return new ContentRepositoryImpl(dao, new MimeTypeResolver(), collectionRootId);
    }


}
