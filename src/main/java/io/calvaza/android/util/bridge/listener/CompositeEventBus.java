package io.calvaza.android.util.bridge.listener;

import io.calvaza.android.util.bridge.EventBus;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.EventType;

import java.util.List;

/**
 * Fans each listener registration and event out to every bus in list order. The list is stored as
 * given, not copied, so changes to it affect later calls; an empty list makes both calls no-ops.
 */
public final class CompositeEventBus implements EventBus {
	private final List<EventBus> listeners;

	public CompositeEventBus(List<EventBus> listeners) {
		this.listeners = listeners;
	}

	@Override
	public void addListener(EventListener listener) {
		for (EventBus eventBus : listeners) {
			eventBus.addListener(listener);
		}
	}

	@Override
	public void post(EventType event, String data) {
		for (EventBus eventBus : listeners) {
			eventBus.post(event, data);
		}
	}
}
