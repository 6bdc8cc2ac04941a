package io.calvaza.android.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.cache.CollectionsDao;
import io.calvaza.android.cache.TokenStore;
import io.calvaza.android.session.AuthenticatedChecker;
import io.calvaza.android.errors.RethrowingErrorHandler;
import io.calvaza.android.mime.MimeTypeResolver;
import io.calvaza.android.repository.ContentRepository;
import io.calvaza.android.repository.ContentRepositoryImpl;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.sync.SyncStep;
import io.calvaza.android.sync.SyncTask;
import io.calvaza.android.database.Database;

import okhttp3.OkHttpClient;

/**
 * Holds the shared components in static fields.
 */
@SuppressLint("CommitPrefEdits")
public final class ServiceLocator {

    /**
     * These fields are static and public, so every caller in the process shares and can reassign
     * the same instances.
     */
    public static OkHttpClient httpClient;
    //Api
    public static CollectionApi collectionApi;
    public static LocalStore localStore;
    public static TokenStore tokenStore;
    public static AuthenticatedChecker authenticatedChecker;
    //Sync steps + task
    public static SyncStep syncStep;
    public static SyncTask syncTask;
    //markers
    public static Marker marker;
    public static CollectionsDao collectionsDao;

    /**
     * The fields are public and mutable; callers override the defaults by assigning them directly.
     */
    public static final class Builder {

        public final Context context;
        public String baseUrl = "https://beta-api.backend.example/api-staging/";
        public Database database;
        public OkHttpClient httpClient;
        public ErrorHandler errorHandler;
        public CollectionApi collectionApi;
        public Application application;

        /**
         * Every Builder gets a default OkHttp client and a rethrowing error handler unless the
         * caller replaces them.
         */
        private Builder(Context context) {
            this.context = context;
            httpClient = new OkHttpClient.Builder().build();
            errorHandler = new RethrowingErrorHandler();
        }

        /**
         * Stores the application context rather than any shorter-lived Context.
         */
        public Builder(Application application) {
            this(application.getApplicationContext());
            this.application = application;
        }

    }

    /**
     * Reads collectionsDao at call time. If it has not been assigned yet, the repository is built
     * with null.
     */
    public static ContentRepository create(String collectionRootId){
        return new ContentRepositoryImpl(collectionsDao, new MimeTypeResolver(), collectionRootId);
    }


}
