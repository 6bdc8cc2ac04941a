package io.calvaza.android.util.bridge;

/**
 * Pairs each event with the string name exchanged with web content.
 */
public enum EventType {
	EVENT_UNKNOWN("event.unknown"),
	EVENT_LEGACY_END("event.end"),

	EVENT_APP_PREPARED("event.onPrepare"),
	EVENT_APP_READY("event.onReady"),
	EVENT_APP_STARTED("event.onStart"),
	EVENT_APP_ABORTED("event.onAbort"),
	EVENT_APP_ENDED("event.onEnd"),

	EVENT_REQUEST_SCREENSHOT("event.requestScreenshot"),
	EVENT_SCREENSHOT_TAKEN("event.onScreenshotTaken"),

	EVENT_SET_LOCALE("data.locale"),
	EVENT_SET_ORIENTATION("data.orientation"),
	EVENT_LOAD_FILE("data.file"),
	EVENT_LOAD_TOKEN("data.token");

	/**
	 * Package-private, read directly by WebViewDispatcher when building scripts.
	 */
	final String eventName;

	EventType(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * Linear, case-sensitive exact match; a null or unmatched name returns EVENT_UNKNOWN instead
	 * of throwing.
	 */
	public static EventType fromName(String name) {
		for (EventType type : EventType.values()) {
			if (type.eventName.equals(name)) {
				return type;
			}
		}
		return EventType.EVENT_UNKNOWN;
	}
}
