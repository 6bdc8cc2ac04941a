package io.calvaza.android.util.bridge.listener;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.EventType;

/**
 * Sends the orientation to the listener fixed at construction whenever EVENT_APP_PREPARED is
 * posted; other events are ignored.
 */
public final class OrientationSetter extends EmptyEventBus {
	private final EventListener listener;
	private final Supplier<String> orientationSupplier;

	public OrientationSetter(EventListener listener, Supplier<String> orientationSupplier) {
		this.listener = listener;
		this.orientationSupplier = orientationSupplier;
	}

	@Override
	public void post(EventType event, String data) {
		if (event == EventType.EVENT_APP_PREPARED) {
			// The supplier is queried on each prepared event rather than once, so a changed
			// orientation is picked up.
			listener.onEvent(EventType.EVENT_SET_ORIENTATION, orientationSupplier.get());
		}
	}
}
