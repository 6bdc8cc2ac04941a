package io.calvaza.android.util.bridge;

/**
 * Receives an event type with its payload; NO_OP ignores every event.
 */
public interface EventListener {
	void onEvent(EventType type, Object data);

	EventListener NO_OP = new EventListener() {

		@Override
		public void onEvent(EventType type, Object data) {
		}
	};
}
