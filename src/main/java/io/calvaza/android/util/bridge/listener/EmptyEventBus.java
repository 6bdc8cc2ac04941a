package io.calvaza.android.util.bridge.listener;

import io.calvaza.android.util.bridge.EventBus;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.EventType;

/**
 * Ignores listeners and events; subclasses override post, while addListener is final and stays a
 * no-op.
 */
public class EmptyEventBus implements EventBus {
	@Override
	public final void addListener(EventListener listener) {
	}

	@Override
	public void post(EventType event, String data) {

	}
}
