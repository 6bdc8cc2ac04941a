/*
 * Emptiness checks where null counts as empty and whitespace does not.
 */
package io.calvaza.android.function.validation;

public final class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
