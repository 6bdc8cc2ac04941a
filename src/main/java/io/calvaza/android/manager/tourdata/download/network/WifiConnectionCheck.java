/*
 * Passes only when the active network is connected and is Wi-Fi.
 */
package io.calvaza.android.manager.tourdata.download.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiConnectionCheck implements ConnectionCheck {
	
	private final ConnectivityManager connectivityManager;

	public WifiConnectionCheck(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	@Override
	public boolean check(boolean isTourset, String itemId) {
		// getActiveNetworkInfo returns null when there is no default network, which counts as a
		// failure; isTourset and itemId are ignored.
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		
		return activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED
				&& activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
