package io.calvaza.android.overlay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

/**
 * Keeps the handler's activity on the resumed one. An overlay still up when the user moves to
 * another screen is shown again there, without the slide-in.
 */
final class OverlayActivityCallbacks implements Application.ActivityLifecycleCallbacks {

	private final OverlayHandler handler;

	OverlayActivityCallbacks(OverlayHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		handler.activity = activity;
		if (handler.pending != null) {
			final Message message = handler.obtainMessage(2);
			message.obj = handler.pending;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		handler.activity = null;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
