/*
 * Converts an object through the e_2 instance's b method.
 */
package io.calvaza.android.util.gson;

import com.google.a.e_2;

import io.calvaza.android.function.Converter;

public final class GsonConverter implements Converter {
	private final e_2 gson = new e_2();

	@Override
	public Object convert(Object object) {
		// Null input returns null without reaching the delegate.
		if (object == null) {
			return null;
		}

		return gson.b(object);
	}
}
