package io.calvaza.app.modules;

import io.calvaza.app.factory.service.ServiceHolder;

import org.d.h.a.c.c_2;

public final class LocationModule {

	/**
	 * The user's location on maps: the shared provider that the GPS service feeds.
	 */
	public static c_2 provide() { return ServiceHolder.getService(); }

}
