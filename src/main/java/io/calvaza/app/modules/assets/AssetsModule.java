package io.calvaza.app.modules.assets;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the app's shared HTTP client, which CalvazaApplication builds once over the "system" cache.
 */
public final class AssetsModule {

    public static OkHttpClient systemClient;

    public static Cache systemCache;

    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder();
    }

    public static OkHttpClient client() {
        return systemClient;
    }

    public static OkHttpClient httpClient() {
        return systemClient;
    }
}
