/*
 * Turns an EventData into script source, quoting the event name and each parameter key as string
 * literals but inserting each value exactly as written, for example {"poi": 42}.
 */
package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.function.Converter;

import java.util.Map;

public final class EventSerializer implements Converter {

	// Builds the NEW_EVENT("name", {key: value, ...}) call handed to the script engine
	@Override
	public final Object convert(Object o) {
		EventData event = (EventData) o;
		if (event == null) {
			return null;
		}
		String eventCall = "NEW_EVENT(" + quote(event.name) + ", ";
		Map<String, String> params = event.params;
		if (params.isEmpty()) {
			eventCall += "{}";
		} else {
			eventCall += "{";
			boolean firstParam = true;
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (firstParam) {
					firstParam = false;
				} else {
					eventCall += ", ";
				}
				// Values are not quoted, so each one must already be a valid script expression;
				// entry order follows HashMap iteration and is not fixed.
				eventCall += quote(param.getKey()) + ": " + param.getValue();
			}
			eventCall += "}";
		}
		eventCall += ")";
		return eventCall;
	}

	private static String quote(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

}
