package io.calvaza.app.kiosk;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public final class KioskConfigLoader {
	final Gson gson;
	final OkHttpClient httpClient;
	final String configUrl;

	/**
	 * Fields are package-private so KioskConfigSource can read the client, URL and Gson.
	 */
	public KioskConfigLoader(OkHttpClient httpClient, String configUrl) {
		this.gson = new Gson();
		this.httpClient = httpClient;
		this.configUrl = configUrl;

	}

}
