package io.calvaza.android.continuum;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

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

import okhttp3.OkHttpClient;

/**
 * Holds the shared components in static fields.
 */
@SuppressLint("CommitPrefEdits")
public final class Continuum {

    /**
     * These fields are static and public, so every caller in the process shares and can reassign
     * the same instances.
     */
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
     * The fields are public and mutable; callers override the defaults by assigning them directly.
     */
    public static final class Builder {

        public final Context context;
        public String baseUrl = "https://beta-api.backend.example/api-staging/";
        public Database databaseExecutor;
        public OkHttpClient httpClient;
        public ErrorHandler syncOptions;
        public CollectionApi api;
        public Application application;

        /**
         * Every Builder gets a default OkHttp client and a rethrowing error handler unless the
         * caller replaces them.
         */
        private Builder(Context context) {
            this.context = context;
            httpClient = new OkHttpClient.Builder().build();
            syncOptions = new RethrowingErrorHandler();
            // The preference "system-continuum-url" overrides the collections API address.
            baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("system-continuum-url", baseUrl);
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
     * Reads dao at call time. If it has not been assigned yet, the repository is built
     * with null.
     */
    public static ContentRepository create(String collectionRootId){
        return new ContentRepositoryImpl(dao, new MimeTypeResolver(), collectionRootId);
    }


}
