/*
 * Reports dismissible only while the system ConnectivityManager shows an active network in the
 * CONNECTED state, and it queries this again on every call.
 */
package io.calvaza.app.conditions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.calvaza.app.state.Dismissible;

public final class NetworkConnectivityCondition implements Dismissible {

    private final ConnectivityManager connectivityManager;

    @Override public boolean isDismissible() {
        // getActiveNetworkInfo returns null when no network is active, so the null check turns
        // that case into false.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.getState() == NetworkInfo.State.CONNECTED;
    }

    public NetworkConnectivityCondition(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
