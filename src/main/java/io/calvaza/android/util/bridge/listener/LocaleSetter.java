package io.calvaza.android.util.bridge.listener;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.EventType;

/**
 * Sends the locale to the listener fixed at construction whenever EVENT_APP_PREPARED is posted;
 * other events are ignored.
 */
public final class LocaleSetter extends EmptyEventBus {
	private final EventListener listener;
	private final Supplier<String> localeSupplier;

	public LocaleSetter(EventListener listener, Supplier<String> localeSupplier) {
		this.listener = listener;
		this.localeSupplier = localeSupplier;
	}

	@Override
	public void post(EventType event, String data) {
		if (event == EventType.EVENT_APP_PREPARED) {
			// The supplier is read on each prepared event, so the locale is current at that
			// moment.
			listener.onEvent(EventType.EVENT_SET_LOCALE, localeSupplier.get());
		}
	}
}
