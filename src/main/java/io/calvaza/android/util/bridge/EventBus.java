/*
 * Lets callers register listeners and post events with string data.
 */
package io.calvaza.android.util.bridge;

public interface EventBus {
	void addListener(EventListener listener);

	void post(EventType event, String data);
}
