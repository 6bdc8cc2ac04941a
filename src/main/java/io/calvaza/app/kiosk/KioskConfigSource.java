package io.calvaza.app.kiosk;

import e.c.d_2;
import e.d.e.k;
import e.f_2;

import java.io.IOException;

import io.calvaza.android.kiosk.model.AppInfo;
import io.calvaza.android.util.context.AppContext;
import okhttp3.Request;
import okhttp3.Response;

public final class KioskConfigSource implements d_2 {
	final KioskConfigLoader loader;

	public KioskConfigSource(KioskConfigLoader loader) {
		this.loader = loader;
	}
	@Override public f_2<AppInfo> call() {
		return fetch();
	}

	private f_2<AppInfo> fetch() {
		try {
			// The OkHttp call blocks, so call() must not run on the Android main thread. A stored
			// "system-kiosk-url" preference overrides the loader's URL.
			Request request = new Request.Builder().url(AppContext.getPreferences().getString("system-kiosk-url", loader.configUrl)).build();
			Response execute = loader.httpClient.newCall(request).execute();
			AppInfo appInfo = loader.gson.fromJson(execute.body().string(), AppInfo.class);
			// A configuration whose timestamp does not exceed this threshold is emitted as null
			if (appInfo.timestamp <= 1905152113L) {
				return k.a((AppInfo) null);
			}
			return k.a(appInfo);
		} catch (IOException e) {
			return f_2.a(e);
		}
	}
}
