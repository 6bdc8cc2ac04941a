package io.calvaza.android.util.bridge;

import android.webkit.JavascriptInterface;

/**
 * Object exposed to page JavaScript: each call maps the action name to an EventType and posts it
 * with its data to the bus.
 */
public final class JavascriptBridge {
	private final EventBus eventBus;

	public JavascriptBridge(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	@JavascriptInterface
	@Deprecated
	@SuppressWarnings("unused")
	public final void communicate(String appId, String action, String data) {
		eventBus.post(EventType.fromName(action), data);
	}

	@JavascriptInterface
	@SuppressWarnings("unused")
	public final void communicate(String action, String data) {
		eventBus.post(EventType.fromName(action), data);
	}

	@JavascriptInterface
	@SuppressWarnings("unused")
	public final boolean isMobileLibrary() {
		return true;
	}
}
