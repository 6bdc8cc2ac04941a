/*
 * Holds an event name and a private copy of its string parameters, which EventSerializer reads
 * directly through the package-private fields.
 */
package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.rulesengine.engine.constants.EventType;

import java.util.HashMap;
import java.util.Map;

public final class EventData {

	final String name;
	final Map<String, String> params = new HashMap<>();

	public EventData(final String name, final Map<String, String> params) {
		this.name = name;
		// A null map leaves params empty rather than null.
		if (params != null) {
			this.params.putAll(params);
		}
	}

	public EventData(final EventType eventType, final Map<String, String> params) {
		this(eventType.key, params);
	}

}
