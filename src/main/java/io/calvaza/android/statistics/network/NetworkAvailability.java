/*
 * Answers whether the device currently has an active network that is connected or connecting,
 * asking ConnectivityManager afresh on every call.
 */
package io.calvaza.android.statistics.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.calvaza.android.function.ActivityMatcher;

public final class NetworkAvailability implements ActivityMatcher {

    private final ConnectivityManager connectivityManager;

    public NetworkAvailability(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The subject is ignored, so callers such as ConditionalAction pass null; having no active
     * network counts as offline.
     */
    @Override
    public boolean matches(Object subject) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        return info != null && info.isConnectedOrConnecting();
    }
}
